/*
 * Pairs one fragment operation, such as add, replace or pop, with an RxJava SingleEmitter that
 * reports its outcome. setResult stores the latest result and emits only final ones. A QUEUED
 * result is recorded without completing the Single, so a later setResult call with COMPLETED or
 * NOT_COMPLETED must finish it.
 */
package com.zalmeza.sales.rnNavigation

import android.util.Log
import androidx.fragment.app.Fragment
import io.reactivex.SingleEmitter

data class SafeFragmentTransaction(
    val resultEmitter: SingleEmitter<TransactionResult>,
    val type: TransactionType,
    val fragment: Fragment? = null,
    val containerViewId: Int?,
    val addToBackStack: Boolean? = null,
    val fragmentTag: String? = null
) {
    /**
     * This mutable counter starts at 0 and is not changed inside this class.
     */
    var transactionAttempts = 0
    /**
     * Only setResult assigns this, so reading it before the first setResult call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var transactionResult: TransactionResult
        private set

    /**
     * backStackId defaults to -1 when the caller supplies no id.
     */
    fun setResult(type: TransactionResult.ResultType, backStackId: Int = -1) {
        Log.d(TAG, "SFT - setResult: ${type.name}")
        transactionResult = TransactionResult(type, backStackId)
        // Only final results are emitted; QUEUED waits for a later call
        if (type == TransactionResult.ResultType.COMPLETED || type == TransactionResult.ResultType.NOT_COMPLETED) {
            resultEmitter.onSuccess(transactionResult)
        }
    }

    companion object {
        val TAG = SafeFragmentTransaction::class.java.name
    }

    data class TransactionResult(
        val type: ResultType,
        val backStackId: Int = -1
    ) {
        enum class ResultType {
            COMPLETED,
            NOT_COMPLETED,
            QUEUED
        }
    }

    enum class TransactionType {
        ADD,
        REPLACE,
        RELOAD,
        REMOVE,
        POP,
        POP_EMPTYSTACK
    }
}
