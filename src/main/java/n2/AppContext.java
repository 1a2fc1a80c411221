package n2;

import evvator.Vidofilm.AppLoader;

/**
 * The same application context and per-account database sessions as AppLoader, under the name
 * the n2 settings and the caches use.
 */
public class AppContext extends AppLoader {
}
