/*
 * Supplies new MutableLiveData counters that start at zero, one per call.
 */
package app.backup.coroutines

import androidx.lifecycle.MutableLiveData

object ZeroCountLiveDataFactory
  : Function0<MutableLiveData<Int>> {
  override fun invoke(): MutableLiveData<Int> {
    return MutableLiveData<Int>(0)
  }
}
