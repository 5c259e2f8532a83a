/*
 * Groups subscriptions so that one unsubscribe call ends all of them, and once that happens any
 * subscription added later is unsubscribed on the spot. The volatile flag gives a lock-free fast
 * path, and every change to the set is rechecked under this object's monitor. On unsubscribe the
 * set is detached under the lock and emptied outside it. Failures from child subscriptions are
 * collected so every child is still tried, then rethrown together.
 */
package e.i;

import rx.Subscription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CompositeSubscription implements Subscription {
    /**
     * Created lazily on the first add and set to null on unsubscribe; guarded by this object's
     * monitor.
     */
    private Set<Subscription> subscriptions;
    /**
     * Read without the lock as a fast check; written only inside synchronized blocks.
     */
    private volatile boolean unsubscribed;

    /**
     * Null arrives when nothing was ever added. A throwing child does not stop the loop; all
     * failures reach throwIfAny together after every child was tried.
     */
    private static void unsubscribeFromAll(Collection<Subscription> subscriptions) {
        if (subscriptions == null) return;
        List<Throwable> errors = null;
        for (Subscription subscription : subscriptions) {
            try {
                subscription.unsubscribe();
            } catch (Throwable throwable) {
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(throwable);
            }
        }
        rx.exceptions.Exceptions.throwIfAny(errors);
    }

    public CompositeSubscription() {
    }

    @Override
    public boolean isUnsubscribed() {
        return unsubscribed;
    }

    @Override
    public void unsubscribe() {
        if (!unsubscribed) {
            Set<Subscription> unsubscribe;
            synchronized (this) {
                // Rechecked under the lock so that of two racing callers only one takes the set.
                if (unsubscribed) return;
                unsubscribed = true;
                unsubscribe = subscriptions;
                subscriptions = null;
            }
            // Runs after the monitor is released, so child unsubscribe code never runs while this
            // lock is held.
            unsubscribeFromAll(unsubscribe);
        }
    }

    public void add(final Subscription subscription) {
        // An already unsubscribed subscription is neither stored nor unsubscribed again.
        if (subscription.isUnsubscribed()) {
            return;
        }
        // When unsubscribed is already true, this falls through and unsubscribes the incoming subscription at
        // once.
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    if (subscriptions == null) {
                        subscriptions = new HashSet<Subscription>(4);
                    }
                    // Being a set, adding the same subscription twice keeps a single entry.
                    subscriptions.add(subscription);
                    return;
                }
            }
        }
        subscription.unsubscribe();
    }

    /**
     * Removes a subscription from this composite, unsubscribing it.
     *
     * @param subscription subscription to remove
     */
    public void remove(final Subscription subscription) {
        if (!unsubscribed) {
            boolean unsubscribe = false;
            synchronized (this) {
                // Nothing to remove if the composite was unsubscribed meanwhile or never had an
                // add.
                if (unsubscribed || subscriptions == null) {
                    return;
                }
                // True only if it was held here, so a subscription this composite never held is
                // left untouched.
                unsubscribe = subscriptions.remove(subscription);
            }
            if (unsubscribe) {
                subscription.unsubscribe();
            }
        }
    }
}
