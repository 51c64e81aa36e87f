/*
 * Holds one of several unrelated payloads, and `kind` says which one: an object pool (kind 1), a
 * dialog spec (kind 2), a billing request (kind 5 or others) and more. Each constructor fixes
 * `kind` and gives its own meaning to `data` and `count`. Every method casts `data` to the type
 * its use case needs, so it must only be called on an instance built by the matching constructor.
 * For the pool, `data` is the slot array and `count` is the number of filled slots from index 0.
 */
package app.util

import android.content.Context
import android.os.IBinder
import android.util.Pair
import android.util.SparseArray
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertController
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AlertItemClickListener
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingClientTestingImpl
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.OverrideListenerBinder
import com.google.android.gms.internal.play_billing.BaseProxy
import com.google.android.gms.internal.play_billing.BillingLogger
import com.google.android.gms.internal.play_billing.BillingOverrideServiceProxy
import com.google.android.gms.internal.play_billing.OverrideResponseListener
import java.io.Serializable
import java.util.Objects
import r2.a_2

class TaggedHolder {
    @JvmField
    val kind: Int
    @JvmField
    var data: Any? = null
    @JvmField
    var count: Int = 0

    constructor(productType: Int, productId: Serializable?) {
        kind = productType
        count = 0
        data = productId
    }

    constructor(client: BillingClientImpl, responseCode: Int, tag: Int) {
        // Here `count` carries the response code rather than a size.
        kind = tag
        data = client
        count = responseCode
    }

    constructor(response: a_2, listener: Int) {
        kind = 3
        // `response` is passed to Objects.requireNonNull before it is stored.
        Objects.requireNonNull(response)
        data = response
        count = listener
    }


    constructor(size: Int) {
        kind = 1
        // A size of zero or less throws IllegalArgumentException before any array is allocated.
        require(size > 0) { "The max pool size must be > 0" }
        data = arrayOfNulls<Any>(size)
    }

    constructor(byteArray: ByteArray) {
        kind = 4
        Objects.requireNonNull(byteArray)
        // The byte array is only null-checked and is not kept; `data` stays null and `count` is 1.
        data = null
        count = 1
    }

    constructor(context: Context) {
        kind = 2
        // The value resolveDialogTheme returns for the context is both stored in `count` and passed
        // back into it for the theme wrapper, so createDialog builds with the same number.
        val theme = AlertDialog.resolveDialogTheme(context, 0)
        data = AlertController.AlertParams(ContextThemeWrapper(context, AlertDialog.resolveDialogTheme(context, theme)))
        count = theme
    }

    constructor(tag: Int, dummy: Byte) {
        kind = tag
        // For tag 7 `data` stays null and `count` stays 0; any other tag gets a one-element list
        // holding null.
        if (tag != 7) {
            count = 1
            data = listOf<Any?>(null)
        }
    }


    /**
     * Pops the most recently released instance, so the pool works as a stack; returns null when
     * empty. Example: with count 2 it returns slot 1 and leaves count 1.
     */
    fun acquire(): Any? {
        val slots = data as Array<Any?>
        if (count > 0) {
            val result = slots.get(count - 1)
            // The slot is cleared so the pool keeps no reference to an instance it has handed out.
            slots.set(count - 1, null)
            count--
            return result
        }
        return null
    }

    fun createDialog(): AlertDialog {
        val params = this.data as AlertController.AlertParams
        val dialog = AlertDialog(params.mContext, this.count)
        val alert = dialog.mAlert

        val customTitleView = params.mCustomTitleView
        // A custom title view wins, and the title text and icon are then not applied at all.
        if (customTitleView != null) {
            alert.mCustomTitleView = customTitleView
        } else {
            val titleText = params.mTitle
            if (titleText != null) {
                alert.mTitle = titleText
                alert.mTitleView?.let { titleView ->
                    titleView.text = titleText
                }
            }

            val iconDrawable = params.mIcon
            if (iconDrawable != null) {
                alert.mIcon = iconDrawable
                alert.mIconView?.let {
                    it.visibility = View.VISIBLE
                    it.setImageDrawable(iconDrawable)
                }
            }
        }

        if (params.mAdapter != null) {
            val listView = params.mInflater.inflate(alert.mListLayout, null) as AlertController.RecycleListView
            // Single-choice items use the single-choice layout, plain items the plain one.
            val listItemLayoutId = if (params.mIsSingleChoice) alert.mSingleChoiceItemLayout else alert.mListItemLayout

            alert.mAdapter = params.mAdapter ?: run {
                AlertController.CheckedItemAdapter(params.mContext, listItemLayoutId, android.R.id.text1, null)
            }


            alert.mCheckedItem = params.mCheckedItem
            if (params.mOnClickListener != null) {
                // A click listener is attached only when mOnClickListener is set.
                listView.onItemClickListener = AlertItemClickListener(params, alert)
            }

            if (params.mIsSingleChoice) {
                listView.choiceMode = ListView.CHOICE_MODE_SINGLE
            }
            alert.mListView = listView
        }

        // Every dialog is cancelable, also by an outside touch, and starts with no cancel or
        // dismiss listener.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnCancelListener(null)
        dialog.setOnDismissListener(null)

        val onKeyListener = params.mOnKeyListener
        if (onKeyListener != null)
            dialog.setOnKeyListener(onKeyListener)

        return dialog
    }


    /**
     * Synchronized, so a lookup and its removal happen as one step against other threads. An
     * absent id returns null and removes nothing.
     */
    @Synchronized
    fun takePair(requestId: Int): Pair<*, *>? {
        val sparse = data as SparseArray<Pair<*, *>>
        val result = sparse[requestId]
        sparse.remove(requestId)
        return result
    }

    fun release(instance: Any?): Boolean {
        val slots = data as Array<Any?>
        // Compares by identity (===), so an equal but distinct object is still accepted.
        for (index in 0..<count)
            if (slots[index] === instance)
                throw IllegalStateException("Already in the pool!")

        // When every slot is full the instance is dropped and false is returned. Example: size 2
        // and count 2 gives false.
        return if (count < slots.size) {
            slots[count] = instance
            count++
            true
        } else
            false
    }


    fun executeOperation(listener: OverrideResponseListener): String {
        when (kind) {
            5 -> {
                val billingClientBase = data as BillingClientTestingImpl
                val operation = count
                try {
                    val stub = billingClientBase.billingOverrideService
                    if (stub == null)
                        throw NullPointerException()
                    val packageName = billingClientBase.context.packageName
                    // Maps `count` to an operation name; any unlisted code, including 1, falls to
                    // the product-details name.
                    val operationString = when (operation) {
                        2 -> "LAUNCH_BILLING_FLOW"
                        3 -> "ACKNOWLEDGE_PURCHASE"
                        4 -> "CONSUME_ASYNC"
                        5 -> "IS_FEATURE_SUPPORTED"
                        6 -> "START_CONNECTION"
                        else -> "QUERY_PRODUCT_DETAILS_ASYNC"
                    }
                    val overrideListener = OverrideListenerBinder(listener)
                    // One-way binder call (transaction 1) carrying package name, operation and listener.
                    val proxy: BaseProxy = stub as BillingOverrideServiceProxy
                    val parcel = proxy.obtainAndWriteInterfaceToken()
                    parcel.writeString(packageName)
                    parcel.writeString(operationString)
                    parcel.writeStrongBinder(overrideListener)
                    try {
                        proxy.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY)
                    } finally {
                        // The parcel is recycled even if transact throws; that exception then
                        // reaches the outer catch.
                        parcel.recycle()
                    }
                } catch (e5: Exception) {
                    // Any failure, including a missing binder, is reported with codes 95 and 28,
                    // logged, and answered with listener.onResponse(0).
                    billingClientBase.logEvent(95, 28, BillingResult.ERROR)
                    BillingLogger.warn("BillingClientTesting", "An error occurred while retrieving billing override.", e5)
                    listener.onResponse(0)
                }
                return "billingOverrideService.getBillingOverride"
            }

            else -> {
                val billingClientBase = data as BillingClientImpl
                val reason = count
                // The reconnect runnable is handed to reconnectIfNeeded together with `count` as the
                // reason.
                billingClientBase.reconnectIfNeeded(ReconnectRunnable(billingClientBase, listener), reason)
                return "reconnectIfNeeded"
            }
        }
    }
}
