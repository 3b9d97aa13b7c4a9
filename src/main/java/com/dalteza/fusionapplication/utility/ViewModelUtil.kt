/*
 * Debounces LiveData with a MediatorLiveData that emits the source's latest value only after the
 * source has been quiet for duration ms.
 */
package com.dalteza.fusionapplication.utility

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun <T> LiveData<T>.debounce(
    duration: Long = 125L,
    coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) = MediatorLiveData<T>().also { debouncedLiveData ->
    var job: Job? = null

    val setValueFun: (T) -> Unit = {
        job?.cancel()
        job = coroutineScope.launch {
            delay(duration)
            // Reads the source's current value, so updates at 0, 50 and 100 ms emit once, near 225
            // ms.
            debouncedLiveData.value = value
        }
    }

    debouncedLiveData.addSource(this) { setValueFun.invoke(it) }
}
