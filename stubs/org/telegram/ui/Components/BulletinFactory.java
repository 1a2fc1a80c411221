// Stand-in for the host messenger's BulletinFactory: a bulletin is shown as a toast.
package org.telegram.ui.Components;

import android.view.View;
import android.widget.Toast;

import org.telegram.ui.ActionBar.Theme;

public class BulletinFactory {
    private final View container;

    private BulletinFactory(View container) {
        this.container = container;
    }

    /**
     * The resources provider is dropped here, so the toast takes no theme colours, unlike the
     * host's bulletin.
     */
    public static BulletinFactory of(View container, Theme.ResourcesProvider resourcesProvider) {
        return new BulletinFactory(container);
    }

    public Bulletin createErrorBulletin(CharSequence text) {
        return new Bulletin(container, text);
    }

    public static class Bulletin {
        private final View container;
        private final CharSequence text;

        Bulletin(View container, CharSequence text) {
            this.container = container;
            this.text = text;
        }

        public Bulletin show() {
            Toast.makeText(container.getContext(), text, Toast.LENGTH_SHORT).show();
            return this;
        }
    }
}
