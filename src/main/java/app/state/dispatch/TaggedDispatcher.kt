/*
 * One object plays many unrelated roles, chosen by the constructor used. It can act as a callback
 * or de-duplicating flow subscriber, an injection provider, a clip content source, a billing
 * listener, a deep-link request description, a view-model lookup or a widget measuring helper.
 * Every role keeps its state in the same three untyped slots (first, second and third), whose
 * meaning the constructor fixes. kind selects the branch taken by the subscriber methods and
 * toString. A method only works on an object whose constructor filled the slots it casts.
 */
package app.state.dispatch

import android.animation.Animator
import android.app.Activity
import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.util.Log

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.smaato.sdk.core.flow.Action0
import com.smaato.sdk.core.flow.Action1
import com.smaato.sdk.core.flow.Exceptions
import com.smaato.sdk.core.flow.FlowPlugins
import com.smaato.sdk.core.flow.Function1
import com.smaato.sdk.core.flow.Subscriber
import com.smaato.sdk.core.flow.Subscription

import billing.BillingManager
import billing.ListenerTask
import billing.PurchaseCache
import billing.PurchaseFlowTask
import billing.PurchaseRecord
import billing.PurchasesQueryListener
import common.CancelListener
import content.ContentSource
import extras.EmptyExtras
import extras.Extras
import extras.MutableExtras
import inject.ValueProvider
import keys.ViewModelKeys
import measure.Measure
import measure.Measurer
import solver.SolverRow
import solver.SolverVector
import transition.TransitionCallback
import widgets.Widget
import widgets.WidgetContainer
import wiring.Collaborator
import wiring.Component
import wiring.ContextProvider
import wiring.Dependency

import org.json.JSONObject

class TaggedDispatcher : CancelListener, TransitionCallback, ContentSource, PurchasesResponseListener,
    SkuDetailsResponseListener, ValueProvider, Subscriber<Any?> {
    @JvmField
    val first : Any?
    @JvmField
    var second : Any? = null
    @JvmField
    val third : Any?
    @JvmField
    var kind : Int

    /**
     * A single process-wide slot, exposed to Java as a static field. Nothing in this class reads
     * or writes it.
     */
    companion object {
        @JvmField
        var instance  : TaggedDispatcher? = null
    }

    /**
     * The trailing Int only makes this signature distinct. The call goes on to the view-model form
     * with EmptyExtras.INSTANCE as the default extras.
     */
    constructor(store: ViewModelStore, factory: androidx.fragment.app.b1_2, unused: Int) : this(store, factory)

    /**
     * Callback subscriber form: for any kind other than 11, onComplete runs first as an Action0,
     * onNext runs second as an Action1 and onError runs third as an Action1.
     */
    constructor(first : Any?,second : Any?,third : Any?,kind:Int) {
        this.first = first
        this.second = second
        this.third = third
        this.kind = kind
    }

    /**
     * Fills the same slots as the four-argument form, but takes them in the order second, third,
     * first. The extra Int only separates the overloads.
     */
    constructor(second : Any?, third : Any?, first : Any?, kind: Int, unused: Int) {
        this.second = second
        this.third = third
        this.first = first
        this.kind = kind
    }

    /**
     * Kind 11: second starts as an empty set of keys already seen, third is the downstream
     * subscriber and first turns each item into a key.
     */
    constructor(downstream: Subscriber<*>, keySelector: Function1<*, *>) {
        this.second = HashSet<Any?>()
        this.third = downstream
        this.first = keySelector
        this.kind = 11
    }

    constructor(row: SolverRow, other: SolverRow) {
        this.first = row
        this.third = other
        this.kind = 2
    }

    constructor(store: ViewModelStore, factory: androidx.fragment.app.b1_2) : this(store, factory, EmptyExtras.INSTANCE)

    /**
     * Kind 7: the intent's data goes to second, its action to third and its MIME type to first.
     * getPrimaryUri and the kind 7 toString read this layout.
     */
    constructor(intent: Intent) : this(intent.data, intent.action, intent.type, 7, 0)

    /**
     * Kind 3: second collects children for clearMatchConstraints, third is one Measure that every
     * measureChild call reuses, and first is the container that setChildDimensions relays out.
     */
    constructor(container: WidgetContainer) {
        second = ArrayList<Widget>()
        third = Measure()
        first = container
        kind = 3
    }


    override fun onNext(t: Any?) {
        when(kind){
            11->{
                val downstream = third as Subscriber<Any?>
                try {
                    // Items whose key was already seen are dropped. For keys a, b, a, only the
                    // first two items reach downstream. The set keeps every key for the life of
                    // this object.
                    val key = (first as Function1<Any?, Any?>).apply(t)
                    if (!(second as MutableSet<Any?>).add(key)) {
                        return
                    }
                } catch (ex: Throwable) {
                    // Fatal errors are rethrown by throwIfFatal. Any other failure of the key
                    // selector goes to downstream onError, and the item is not forwarded.
                    Exceptions.throwIfFatal(ex)
                    downstream.onError(ex)
                    return
                }
                downstream.onNext(t)

            }
            else->{
                // A failure in the onNext action is routed through this object's own onError, so
                // the error action in third handles it.
                try {
                    (second as Action1<Any?>).invoke(t)
                } catch (e: Throwable) {
                    Exceptions.throwIfFatal(e)
                    onError(e)
                }
            }
        }
    }



    /**
     * Kind 11 hands the subscription to downstream, which then controls demand. Every other kind
     * requests Long.MAX_VALUE, so demand is unbounded from the start.
     */
    override fun onSubscribe(s: Subscription) {
        when(kind){
            11->{
                val downstream = third as Subscriber<Any?>
                downstream.onSubscribe(s)
            }
            else->{
                s.request(Long.MAX_VALUE)
            }
        }

    }

    override fun onError(t: Throwable) {
        when(kind){
            11->{
                val downstream = third as Subscriber<Any?>
                downstream.onError(t)
            }
            else->{
                // If the error action itself throws, that new error goes to FlowPlugins.onError
                // instead of propagating.
                try {
                    (third as Action1<Throwable>).invoke(t)
                } catch (e: Throwable) {
                    Exceptions.throwIfFatal(t)
                    FlowPlugins.onError(e)
                }
            }
        }
    }

    override fun onComplete() {
        when(kind){
            11->{
                val downstream = third as Subscriber<Any?>
                downstream.onComplete()
            }
            else->{
                try {
                    (first as Action0).invoke()
                } catch (e: Throwable) {
                    onError(e)
                }
            }
        }
    }



    /**
     * The providers in second and third are both called before the context is read. If the context
     * is null, they have already run when the NullPointerException is thrown. The Component pairs
     * the value from second with that context.
     */
    override fun provideValue(): Any {
        val returnValue = (second as ValueProvider).provideValue()
        val returnValue1 = (third as ValueProvider).provideValue() as Collaborator
        val context = (first as ContextProvider).module.context
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return Component(returnValue as Dependency, context)
    }

    constructor(context: Context, manager: LocationManager) {
        first = LocationState()
        second = context
        third = manager
        kind = 1
    }

    override fun onStartTransition() {
    }

    override fun getNullValue(): Any? {
        return null
    }

    override fun getClipDescription(): ClipDescription? {
        return third as ClipDescription?
    }

    override fun getPrimaryUri(): Uri? {
        return second as Uri?
    }

    override fun getSecondaryUri(): Uri? {
        return first as Uri?
    }

    /**
     * Billing form: first is the BillingManager, second the PurchaseCache and third an optional
     * PurchasesQueryListener, which debugMessage holds.
     */
    override fun onQueryPurchasesResponse(result : BillingResult, purchases: List<Purchase>) {
        val responseCode: Int = result.a
        val debugMessage =   third

        // On OK, the cache is emptied and saved before the loop, so afterwards it holds only the
        // purchases from this response.
        if (responseCode == BillingResponseCode.OK) {
            val cacheModel = (second as PurchaseCache)
            cacheModel.load()
            cacheModel.entries.clear()
            cacheModel.save()
            for (purchase in purchases) {
                // Empty entries are skipped, and the rest are parsed as JSON and stored under
                // their productId. If two purchases share a productId, the first one stays,
                // because a record is only added when the key is absent.
                if (!TextUtils.isEmpty(purchase.a)) {
                    try {
                        val currentJson = JSONObject(purchase.a)

                        val model = (second as PurchaseCache)
                        val productId: String = currentJson.getString("productId")
                        model.load()
                        if (!model.entries.containsKey(productId)) {
                            model.entries[productId] = PurchaseRecord(
                                purchase.a,
                                purchase.b
                            )
                            model.save()
                        }

                    } catch (e: Exception) {
                        // A parse failure reports error code 100 and a query failure to the
                        // listener. The loop still goes on, and the success task below is still
                        // posted.
                        val manager = first as BillingManager
                        manager.reportError(e, 100)
                        Log.e("iabv3", "Error in loadPurchasesByType", e)
                        manager.reportQueryFailure(debugMessage as PurchasesQueryListener?)
                    }
                }
            }

            val manager = first as BillingManager
            val listener = debugMessage as PurchasesQueryListener?
            if (listener != null) {
                val handler: Handler? = manager.handler
                handler?.post(ListenerTask(listener, 1))
            }
        } else {
            (first as BillingManager).reportQueryFailure(debugMessage as PurchasesQueryListener?)
        }


    }

    /**
     * A null or empty list logs and reports code 101 with no exception. Otherwise only the first
     * details object is used. Its productId is read with optString, and a PurchaseFlowTask is
     * posted with the activity from second and the product type from third.
     */
    override fun a(billingResult: BillingResult, skuDetailsList: ArrayList<*>?) {
    if (skuDetailsList.isNullOrEmpty()){
            Log.d("onSkuResponse: ","product id mismatch with Product type")
            (first as BillingManager).reportError( null ,101)
        }else{
            val manager = first as BillingManager
            val activity = second as Activity
            val details = skuDetailsList[0] as SkuDetails
            val productType = third as String?
            val productId = details.b.optString("productId")
            manager.handler.post(PurchaseFlowTask(manager, details, productType, activity, productId))
        }
    }
    override fun toString(): String {
        when(kind){
            2->{
                var out = "[ "
                (second as SolverVector?)?.apply {
                    for (i in 0 until 9) {
                        out += "${values[i]} "
                    }
                }
                return "$out] ${second as SolverVector?}"
            }
            // Only non-null parts are appended, so an intent with data but no action or type
            // prints as NavDeepLinkRequest{ uri=... }.
            7->{
                val sb = StringBuilder("NavDeepLinkRequest{")
                (second as Uri?)?.apply{
                    sb.append(" uri=")
                    sb.append(this)
                }
                (third as String?)?.apply {
                    sb.append(" action=")
                    sb.append(this)
                }
                (first as String?)?.apply {
                    sb.append(" mimetype=")
                    sb.append(this)
                }
                sb.append(" }")
                return sb.toString()
            }
            else->{return super.toString()}
        }

    }
    /**
     * Ends the animator in second at once, so it jumps to its end state. The message naming third
     * is logged only when FragmentManager verbose logging (level 2) is on.
     */
    override fun cancelAnimator() {
        (second as Animator).end()
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v(
                "FragmentManager",
                "Animator from operation " + third + " has been canceled."
            )
        }
    }
    /**
     * Kind 6: second is the store, third the factory and first the default creation extras used
     * for every new instance.
     */
    constructor(store: ViewModelStore,factory: ViewModelProvider.Factory,defaultCreationExtras: Extras) {
        second = store
        third = factory
        first = defaultCreationExtras
        kind = 6
    }

    constructor(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory) : this(
        owner.viewModelStore,
        factory,
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else EmptyExtras.INSTANCE
    )

    /**
     * Local and anonymous classes have no canonical name and are rejected. Any other class maps to
     * the fixed prefix plus its canonical name, so repeated calls for one class share one cached
     * instance.
     */
    fun get(modelClass: Class<*>): ViewModel {
        val canonicalName = modelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return getByKey(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName)
    }

    fun getByKey(modelClass: Class<*>, key: String): ViewModel {
        val store = second as ViewModelStore
        val existing = store.a[key] as ViewModel?
        val factory = third
        // A cached value is reused only when it is an instance of the requested class. Otherwise a
        // new instance is created under the same key and replaces the cached one.
        if (modelClass.isInstance(existing)) {
            // Give a requery-aware factory the chance to refresh the cached instance
            val requeryFactory = (factory as ViewModelProvider.Factory?) as? ViewModelProvider.OnRequeryFactory
            if (requeryFactory != null) {
                requeryFactory.a(existing!!)
            }
            return existing as ViewModel
        }
        val extras = MutableExtras(first as Extras)
        extras.map.put(ViewModelKeys.KEY, key)
        // A factory that does not implement the two-argument f throws AbstractMethodError, and the
        // one-argument b is tried instead.
        val created: ViewModel = try {
            (factory as ViewModelProvider.Factory).f(modelClass, extras)
        } catch (e: AbstractMethodError) {
            (factory as ViewModelProvider.Factory).b(modelClass)
        }
        // put returns what the key held before, such as an instance of another class under the
        // same key, and b() is called on that displaced value.
        val previous = (second as ViewModelStore).a.put(key, created) as ViewModel?
        previous?.b()
        return created
    }

    /**
     * Loads the shared Measure from the widget, adjusts it, lets measurer fill in the results and
     * copies them back onto the widget. needsRelayout is reset to false first, so the return value
     * is whatever measurer left there.
     */
    fun measureChild(
        widthMode: Int,
        widget: Widget,
        measurer: Measurer
    ): Boolean {
        (third as Measure).apply {
            horizontalBehaviour = widget.dimensionBehaviour[0]
            verticalBehaviour = widget.dimensionBehaviour[1]
            horizontalDimension = widget.getWidth()
            verticalDimension = widget.getHeight()
            needsRelayout = false
            strategy = widthMode
        }
        val horizontalBehavior = (third as Measure).horizontalBehaviour == 3
        val verticalBehavior = (third as Measure).verticalBehaviour == 3
        // A side with behaviour 3, a positive dimensionRatio and a matchConstraintDefaults entry
        // of 4 is switched to behaviour 1. For example, behaviours [3, 3], ratio 1.5 and defaults
        // [4, 0] change only the horizontal side.
        val horizontalDimensionFixed = horizontalBehavior && widget.dimensionRatio > 0.0f
        val verticalDimensionFixed = verticalBehavior && widget.dimensionRatio > 0.0f
        val orientation: IntArray = widget.matchConstraintDefaults
        if (horizontalDimensionFixed && orientation[0] == 4) {
            (third as Measure).horizontalBehaviour = 1
        }
        if (verticalDimensionFixed && orientation[1] == 4) {
            (third as Measure).verticalBehaviour = 1
        }
        measurer.measure(widget, third as Measure)
        widget.setWidth((third as Measure).measuredWidth)
        widget.setHeight((third as Measure).measuredHeight)
        widget.hasBaseline = (third as Measure).measuredHasBaseline
        widget.baselineDistance = (third as Measure).measuredBaseline
        // hasBaseline is set again from the distance, so a baseline distance of 0 clears it
        // whatever the measurer reported.
        widget.hasBaseline = widget.baselineDistance > 0
        (third as Measure).strategy = 0
        return (third as Measure).needsRelayout
    }

    /**
     * Sets the size while the minimums are zeroed, then restores them with negatives clamped: a
     * minWidth of -5 comes back as 0, and 40 stays 40. Finally the container in first takes
     * widthMeasureMode and relays out.
     */
    fun setChildDimensions(
        widget: WidgetContainer,
        widthMeasureMode: Int,
        widthSize: Int,
        heightSize: Int
    ) {
        val mMatchConstraintPaddingLeft: Int = widget.minWidth
        val mMatchConstraintPaddingRight: Int = widget.minHeight
        widget.minWidth = (0)
        widget.minHeight = (0)
        widget.setWidth(widthSize)
        widget.setHeight(heightSize)
        if (mMatchConstraintPaddingLeft < 0) {
            widget.minWidth = (0)
        } else {
            widget.minWidth = (mMatchConstraintPaddingLeft)
        }
        if (mMatchConstraintPaddingRight < 0) {
            widget.minHeight = (0)
        } else {
            widget.minHeight = (mMatchConstraintPaddingRight)
        }
        (first as WidgetContainer).measureMode = widthMeasureMode
        (first as WidgetContainer).relayout()
    }

    /**
     * Empties the list in second, refills it with every child whose behaviour is 3 on either axis,
     * and marks the layout's graph as invalidated.
     */
    fun clearMatchConstraints(layout: WidgetContainer) {
        (second as ArrayList<Widget>).clear()
        val mChildren = layout.children.size
        var i = 0
        while (i < mChildren) {
            val child = layout.children[i] as Widget
            val widthBehavior = child.dimensionBehaviour
            if (widthBehavior[0] == 3 || widthBehavior[1] == 3) {
                (second as ArrayList<Widget>).add(child)
            }
            i++
        }
        layout.graph.invalidated = true
    }


}
