package app.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher

// Main thread dispatcher that also supports delayed execution
internal abstract class MainDispatcher : MainCoroutineDispatcher(), Delay
