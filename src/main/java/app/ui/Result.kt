package app.ui

/**
 * There are only two states, so a when over Result needs only Failure and Idle.
 */
public sealed class Result {

    // Represents the error state with an exception
    public data class Failure(public val error: Exception) : Result()

    // Represents the idle state
    public object Idle : Result()
}
