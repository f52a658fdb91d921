package com.zalmeza.sales.rnNavigation

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.zalmeza.sales.R
import com.zalmeza.sales.rnNavigation.SafeFragmentTransaction.TransactionResult
import io.reactivex.Single
import java.util.LinkedList

/**
 * Manages [SafeFragmentTransaction]s for this activity. A transaction requested while the
 * [FragmentManager] has already saved its state is queued instead of committed, and can be
 * retried later through [tryQueuedTransactions].
 */
class SafeFragmentTransactionManager(private val fragmentManager: FragmentManager) {
	companion object {
		val TAG = SafeFragmentTransactionManager::class.java.name
	}

	/**
	 * Used as a FIFO queue: new transactions go to the end and retries start from the front.
	 */
	private val transactionQueue = LinkedList<SafeFragmentTransaction>()
	private val listeners = mutableListOf<BackStackListener>()
	private var fragmentContainerViewId: Int = R.id.container_main

	init {
		fragmentManager.addOnBackStackChangedListener {
			// The field is read when the event fires, so listeners see the fragment in the most
			// recently used container.
			this.notifyListeners(fragmentContainerViewId)
		}
	}

	/**
	 * @return the number of transactions waiting in the queue to be tried when the FragmentManager has not yet saved state.
	 */
	fun getTransactionQueueCount(): Int {
		return this.transactionQueue.size
	}

	/**
	 * Transact an add fragment safely.
	 *
	 * @param fragment Fragment to be added.
	 * @param addToBackStack `true` if this transaction should be manipulated with the { @link FragmentManager} backstack.
	 * @param containerViewId The ID of the containing view to add the fragment to.
	 */
	fun addFragment(fragment: Fragment, addToBackStack: Boolean = true, fragmentTag: String, containerViewId: Int? = R.id.container_main): Single<TransactionResult> {
		// Nothing is tried until the Single is subscribed, and each subscription builds and tries
		// a new transaction.
		var fragmentTransactionSingle = Single.create<TransactionResult> {
			tryAddFragment(
				SafeFragmentTransaction(
					resultEmitter = it,
					type = SafeFragmentTransaction.TransactionType.ADD,
					fragment = fragment,
					containerViewId = containerViewId,
					addToBackStack = addToBackStack,
					fragmentTag = fragmentTag
					)
			)
		}
		return fragmentTransactionSingle
	}

	/**
	 * Try to add a fragment. If it fails, optionally queue it to be re-added.
	 */
	protected fun tryAddFragment(safeTransaction: SafeFragmentTransaction, isAlreadyQueued: Boolean = false) {
		// Counts every try, including each retry from tryQueuedTransactions.
		safeTransaction.transactionAttempts = safeTransaction.transactionAttempts + 1
		Log.d(TAG, "SFT - tryAddFragment() - attempt: ${safeTransaction.transactionAttempts}")
		// Committing after the FragmentManager has saved its state throws IllegalStateException,
		// so the transaction is queued instead.
		if (!fragmentManager.isStateSaved) {
			var fragmentTransaction = fragmentManager.beginTransaction()
				.add(safeTransaction.containerViewId!!, safeTransaction.fragment!!, safeTransaction.fragmentTag)
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
			if (safeTransaction.addToBackStack!!) {
				fragmentTransaction.addToBackStack(safeTransaction.fragmentTag)
			}
			// commit() returns the back stack entry id, or a negative value when the transaction
			// was not added to the back stack.
			safeTransaction.setResult(TransactionResult.ResultType.COMPLETED, fragmentTransaction.commit())
			// Recorded after the commit so back stack notifications look up the fragment in the
			// container used last.
			this@SafeFragmentTransactionManager.fragmentContainerViewId = safeTransaction.containerViewId!!
		} else if (!isAlreadyQueued) {
			this@SafeFragmentTransactionManager.transactionQueue.add(safeTransaction)
			safeTransaction.setResult(TransactionResult.ResultType.QUEUED)
		}
	}


	/**
	 * Transact a replace fragment safely.
	 *
	 * @param fragment Fragment to be replaced.
	 * @param addToBackStack `true` if this transaction should be manipulated with the { @link FragmentManager} backstack.
	 * @param containerViewId The ID of the containing view to replace the fragment in.
	 */
	fun replaceFragment(fragment: Fragment, addToBackStack: Boolean = false, fragmentTag: String, containerViewId: Int? = R.id.container_main): Single<TransactionResult> {
		var fragmentTransactionSingle = Single.create<TransactionResult> {
			tryReplaceFragment(
				SafeFragmentTransaction(
					resultEmitter = it,
					type = SafeFragmentTransaction.TransactionType.REPLACE,
					fragment = fragment,
					containerViewId = containerViewId,
					addToBackStack = addToBackStack,
					fragmentTag = fragmentTag
				)
			)
		}
		return fragmentTransactionSingle
	}

	/**
	 * Try to replace a fragment. If it fails, optionally queue it to be re-replaced.
	 */
	protected fun tryReplaceFragment(safeTransaction: SafeFragmentTransaction, isAlreadyQueued: Boolean = false) {
		safeTransaction.transactionAttempts = safeTransaction.transactionAttempts + 1
		Log.d(TAG, "SFT - tryReplaceFragment() - attempt: ${safeTransaction.transactionAttempts}")
		if (!fragmentManager.isStateSaved) {
			var fragmentTransaction = fragmentManager.beginTransaction()
				.replace(safeTransaction.containerViewId!!, safeTransaction.fragment!!, safeTransaction.fragmentTag)
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
			if (safeTransaction.addToBackStack!!) {
				fragmentTransaction.addToBackStack(safeTransaction.fragmentTag)
			}
			safeTransaction.setResult(TransactionResult.ResultType.COMPLETED, fragmentTransaction.commit())
			this@SafeFragmentTransactionManager.fragmentContainerViewId = safeTransaction.containerViewId!!
		} else if (!isAlreadyQueued) {
			this@SafeFragmentTransactionManager.transactionQueue.add(safeTransaction)
			safeTransaction.setResult(TransactionResult.ResultType.QUEUED)
		}
	}

	/**
	 * Transact a reload fragment safely.
	 *
	 * @param fragment: Fragment to be reloaded.
	 * @param addToBackStack `true` if this transaction should be manipulated with the { @link FragmentManager} backstack.
	 * @param containerViewId The ID of the containing view of the fragment.
	 */
	fun reloadFragment(fragment: Fragment, addToBackStack: Boolean = false, fragmentTag: String, containerViewId: Int? = R.id.container_main): Single<TransactionResult> {
		var fragmentTransactionSingle = Single.create<TransactionResult> {
			tryReloadFragment(
				SafeFragmentTransaction(
					resultEmitter = it,
					type = SafeFragmentTransaction.TransactionType.RELOAD,
					fragment = fragment,
					containerViewId = containerViewId,
					addToBackStack = addToBackStack,
					fragmentTag = fragmentTag
				)
			)
		}
		return fragmentTransactionSingle
	}

	/**
	 * Try to reload a fragment by detaching and re-attaching it. If it fails, optionally queue it to be re-reloaded.
	 */
	protected fun tryReloadFragment(safeTransaction: SafeFragmentTransaction, isAlreadyQueued: Boolean = false) {
		safeTransaction.transactionAttempts = safeTransaction.transactionAttempts + 1
		Log.d(TAG, "SFT - tryReloadFragment() - attempt: ${safeTransaction.transactionAttempts}")
		if (!fragmentManager.isStateSaved) {
			// Detaching and re-attaching in one transaction rebuilds the fragment's view while
			// keeping the same instance.
			var fragmentTransaction = fragmentManager.beginTransaction()
				.detach(safeTransaction.fragment!!)
				.attach(safeTransaction.fragment!!)
			if (safeTransaction.addToBackStack!!) {
				fragmentTransaction.addToBackStack(safeTransaction.fragmentTag)
			}
			safeTransaction.setResult(TransactionResult.ResultType.COMPLETED, fragmentTransaction.commit())
			// The container id is not used by this transaction itself; it is recorded only for the
			// listener lookup.
			this@SafeFragmentTransactionManager.fragmentContainerViewId = safeTransaction.containerViewId!!
		} else if (!isAlreadyQueued) {
			this@SafeFragmentTransactionManager.transactionQueue.add(safeTransaction)
			safeTransaction.setResult(TransactionResult.ResultType.QUEUED)
		}
	}

	/**
	 * Transact a remove fragment safely.
	 *
	 * @param fragment : Fragment to be removed.
	 */
	fun removeFragment(fragment: Fragment): Single<TransactionResult> {
		// A removal is never added to the back stack, so it needs no tag, and it is always tracked
		// against container_main.
		var fragmentTransactionSingle = Single.create<TransactionResult> {
			tryRemoveFragment(
				SafeFragmentTransaction(
					resultEmitter = it,
					type = SafeFragmentTransaction.TransactionType.REMOVE,
					fragment = fragment,
					containerViewId = R.id.container_main,
					addToBackStack = null,
					fragmentTag = null
					)
				)
		}
		return fragmentTransactionSingle
	}

	/**
	 * Try to remove a fragment. If it fails, optionally queue it to be re-removed.
	 */
	protected fun tryRemoveFragment(safeTransaction: SafeFragmentTransaction, isAlreadyQueued: Boolean = false) {
		safeTransaction.transactionAttempts = safeTransaction.transactionAttempts + 1
		Log.d(TAG, "SFT - tryRemoveFragment() - attempt: ${safeTransaction.transactionAttempts}")
		if (!fragmentManager.isStateSaved) {
			var fragmentTransaction = fragmentManager.beginTransaction()
				.remove(safeTransaction.fragment!!)
			safeTransaction.setResult(TransactionResult.ResultType.COMPLETED, fragmentTransaction.commit())
			this@SafeFragmentTransactionManager.fragmentContainerViewId = safeTransaction.containerViewId!!
		} else if (!isAlreadyQueued){
			this@SafeFragmentTransactionManager.transactionQueue.add(safeTransaction)
			safeTransaction.setResult(TransactionResult.ResultType.QUEUED)
		}
	}

	/**
	 * Transact a pop of the back stack safely.
	 *
	 * @param hasEmptyStack `true` to skip the pop when the back stack is empty.
	 */

	fun popFragment(hasEmptyStack: Boolean = false): Single<TransactionResult> {
		val type = if (hasEmptyStack) {
			SafeFragmentTransaction.TransactionType.POP_EMPTYSTACK
		} else {
			SafeFragmentTransaction.TransactionType.POP
		}
		var fragmentTransactionSingle = Single.create<TransactionResult> {
			tryPopFragment(
				SafeFragmentTransaction(
					resultEmitter = it,
					type = type,
					fragment = null,
					containerViewId = R.id.container_main,
					addToBackStack = false,
					fragmentTag = null
				)
			)
		}
		return fragmentTransactionSingle
	}

	/**
	 * Try to pop a fragment. If it fails, optionally queue it to be re-popped.
	 */
	protected fun tryPopFragment(safeTransaction: SafeFragmentTransaction, isAlreadyQueued: Boolean = false) {
		safeTransaction.transactionAttempts = safeTransaction.transactionAttempts + 1
		Log.d(TAG, "SFT - tryPopFragment() - attempt: ${safeTransaction.transactionAttempts}")
		if (!fragmentManager.isStateSaved) {
			// POP always pops. POP_EMPTYSTACK pops only when the back stack holds at least one
			// entry; with 0 entries it reports NOT_COMPLETED and leaves the stack untouched.
			if ((safeTransaction.type != SafeFragmentTransaction.TransactionType.POP)
					&& !(
							(safeTransaction.type == SafeFragmentTransaction.TransactionType.POP_EMPTYSTACK
							&& fragmentManager.getBackStackEntryCount() > 0)
					)) {
				safeTransaction.setResult(TransactionResult.ResultType.NOT_COMPLETED)
			} else {
				// popBackStack is asynchronous, so COMPLETED means the pop has been scheduled, not
				// that it has already run.
				fragmentManager.popBackStack()
				this@SafeFragmentTransactionManager.fragmentContainerViewId = safeTransaction.containerViewId!!
				safeTransaction.setResult(TransactionResult.ResultType.COMPLETED)
			}
		} else if (!isAlreadyQueued){
			this@SafeFragmentTransactionManager.transactionQueue.add(safeTransaction)
			safeTransaction.setResult(TransactionResult.ResultType.QUEUED)
		}
	}

	/**
	 * Retries queued transactions oldest first; call it once the FragmentManager can commit again.
	 * While state is still saved, a retry sets no result, so the head keeps its QUEUED result and
	 * the loop stops there, keeping later transactions from running ahead of it.
	 */
	fun tryQueuedTransactions() {
		Log.d(TAG, "SFT - tryQueuedTransactions() - queue count: ${transactionQueue.size}")
		do {
			// peekFirst returns null on an empty queue, which leaves doRemoveTransactionFromQueue
			// false and ends the loop.
			var transaction = this@SafeFragmentTransactionManager.transactionQueue.peekFirst()
			var doRemoveTransactionFromQueue = false
			if (transaction != null) {
				if (transaction.type == SafeFragmentTransaction.TransactionType.ADD) {
					tryAddFragment(transaction, isAlreadyQueued = true)
				} else if (transaction.type == SafeFragmentTransaction.TransactionType.REPLACE) {
					tryReplaceFragment(transaction, isAlreadyQueued = true)
				} else if (transaction.type == SafeFragmentTransaction.TransactionType.RELOAD) {
					tryReloadFragment(transaction, isAlreadyQueued = true)
				} else if (transaction.type == SafeFragmentTransaction.TransactionType.REMOVE) {
					tryRemoveFragment(transaction, isAlreadyQueued = true)
				} else {
					// Every type not matched above goes to tryPopFragment, which completes POP and
					// POP_EMPTYSTACK and reports NOT_COMPLETED for any other type.
					tryPopFragment(transaction, isAlreadyQueued = true)
				}
				// Remove the transaction from the queue once it's no longer queued, then move on to the next one.
				if (transaction.transactionResult.type != TransactionResult.ResultType.QUEUED) {
					this@SafeFragmentTransactionManager.transactionQueue.remove(transaction)
					doRemoveTransactionFromQueue = true
				}
			}
		} while (doRemoveTransactionFromQueue)
	}


	interface BackStackListener {
		fun onBackStackChanged(topFragment: Fragment?, backStackCount: Int)
	}

	/**
	 * Add a listener who wants to know when things happen in the back stack for the current fragment container.
	 */
	fun addListener(listener: BackStackListener) {
		// Adding the same listener twice has no effect; listeners are notified in the order they
		// were added.
		if (!this.listeners.contains(listener)) {
			this.listeners.add(listener)
		}
	}

	fun removeListener(listener: BackStackListener) {
		if (this.listeners.contains(listener)) {
			this.listeners.remove(listener)
		}
	}

	private fun notifyListeners(containerViewId: Int) {
		// Null when the container currently holds no fragment; listeners receive that null as
		// topFragment.
		var fragment = fragmentManager.findFragmentById(containerViewId)
		for (listener in listeners) {
			listener.onBackStackChanged(fragment, fragmentManager.backStackEntryCount)
		}
	}
}
