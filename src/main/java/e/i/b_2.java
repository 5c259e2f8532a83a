package e.i;

import rx.Subscription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds child subscriptions and unsubscribes them all together; one added after this composite is
 * unsubscribed is unsubscribed at once.
 */
public final class b_2 implements Subscription {
    private Set<Subscription> a;
    private volatile boolean b;

    private static void a(Collection<Subscription> subscriptions) {
        if (subscriptions == null) return;
        // Failures are collected so one failing child does not stop the rest; the list stays null
        // when all succeed.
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

    public b_2() {
    }

    @Override
    public boolean isUnsubscribed() {
        return b;
    }

    @Override
    public void unsubscribe() {
        if (!b) {
            Set<Subscription> unsubscribe;
            // The set is taken and cleared under the lock, but the children are unsubscribed
            // outside it.
            synchronized (this) {
                if (b) return;
                b = true;
                unsubscribe = a;
                a = null;
            }
            a(unsubscribe);
        }
    }

    public void a(final Subscription subscription) {
        if (subscription.isUnsubscribed()) {
            return;
        }
        // When b is already true, this falls through and unsubscribes the incoming subscription at
        // once.
        if (!b) {
            synchronized (this) {
                if (!b) {
                    if (a == null) {
                        // Created lazily; a HashSet stores a duplicate add only once.
                        a = new HashSet<Subscription>(4);
                    }
                    a.add(subscription);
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
    public void b(final Subscription subscription) {
        if (!b) {
            boolean unsubscribe = false;
            synchronized (this) {
                if (b || a == null) {
                    return;
                }
                unsubscribe = a.remove(subscription);
            }
            // Only a subscription actually removed from this set is unsubscribed.
            if (unsubscribe) {
                subscription.unsubscribe();
            }
        }
    }
}
