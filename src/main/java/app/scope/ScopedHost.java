/*
 * Joins w_2 with CoroutineScope and requires accessors for a scope, getUrl, settings and a
 * coroutine owner. CoroutineContexts.contextOf gives an implementation its context by reading the
 * owner's context.
 */
package app.scope;

import K5.b0_2;
import K5.w_2;
import K5.z_2;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public interface ScopedHost extends w_2, CoroutineScope {
    z_2 getScope();

    @Override
    CoroutineContext getCoroutineContext();

    b0_2 getUrl();

    P5.b_2 getSettings();

    t5.e_2 getCoroutineOwner();

    abstract class CoroutineContexts {
        /** Default coroutine context of a host: the context of its coroutine owner. */
        public static CoroutineContext contextOf(
            ScopedHost host
        ) {
            return host.getCoroutineOwner().getCoroutineContext();
        }
    }
}
