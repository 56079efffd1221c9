/*
 * Creates a fresh MutableLiveData of Int holding zero each time it is invoked.
 */
package app.backup.coroutines

import androidx.lifecycle.MutableLiveData

object ZeroCountLiveDataFactory2
  : Function0<MutableLiveData<Int>> {
  override fun invoke(): MutableLiveData<Int> {
    return MutableLiveData<Int>(0)
  }
}
