/*
 * Stands in for the fragmentviewbindingdelegate-kt library (package com.zhuinden.fragmentviewbindingdelegatekt),
 * which no registry here serves. Written from its callers: `by viewBinding(XBinding::bind)` and the reified
 * `by viewBinding<XBinding>()` on a Fragment. The binding is made from the fragment's view on first use and
 * let go when the view's lifecycle is destroyed, so a new view gets a new binding.
 */
package com.zhuinden.fragmentviewbindingdelegatekt

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentViewBindingDelegate<T : ViewBinding>(
    private val viewBindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null
    private var boundView: View? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val view = thisRef.requireView()
        binding?.let { if (boundView === view) return it }

        val created = viewBindingFactory(view)
        val viewLifecycle = thisRef.viewLifecycleOwner.lifecycle
        // Once the view's lifecycle is destroyed (inside onDestroyView) the binding is handed out but not kept.
        if (viewLifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            binding = created
            boundView = view
            viewLifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    owner.lifecycle.removeObserver(this)
                    if (binding === created) {
                        binding = null
                        boundView = null
                    }
                }
            })
        }
        return created
    }
}

/** Binds the fragment's view with [viewBindingFactory], usually `XBinding::bind`. */
fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingDelegate(viewBindingFactory)

/** Binds the fragment's view through the static `bind(View)` of the binding class [T]. */
inline fun <reified T : ViewBinding> Fragment.viewBinding(): ReadOnlyProperty<Fragment, T> {
    val bindMethod = T::class.java.getMethod("bind", View::class.java)
    return viewBinding { view -> T::class.java.cast(bindMethod.invoke(null, view))!! }
}
