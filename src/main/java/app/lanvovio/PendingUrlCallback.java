package app.lanvovio;

/**
 * Finishes one queued gallery download: on success the grid entry under key is replaced by the
 * local file. In both outcomes the queue moves on to the next download.
 */
class PendingUrlCallback implements LanvoVioManager.ProfileCallback {
    private final LanvoVioFragment fragment;
    private final String key;
    private final String url;

    PendingUrlCallback(LanvoVioFragment fragment, String key, String url) {
        this.fragment = fragment;
        this.key = key;
        this.url = url;
    }

    @Override
    public void onFailure(int i) {
        next();
    }

    @Override
    public void onSuccess(String photoPath) {
        int index = fragment.generatedPaths.indexOf(key);
        if (index >= 0 && photoPath != null) {
            fragment.generatedPaths.set(index, photoPath);
            fragment.pathToLabel.remove(key);
            fragment.pathToLabel.put(photoPath, url);
            if (fragment.imagesAdapter != null) {
                fragment.imagesAdapter.setImages(fragment.generatedPaths);
                fragment.imagesAdapter.notifyDataSetChanged();
            }
        }
        next();
    }

    private void next() {
        fragment.loadingInProgress = false;
        fragment.downloadNextImage();
    }
}
