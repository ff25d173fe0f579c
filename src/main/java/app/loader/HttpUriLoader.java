package app.loader;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.load.Options;

/**
 * Loads data from {@link Uri}s with "http" or "https" schemes
 * using a wrapped {@link ModelLoader} that handles {@link UrlModel}s.
 */
public class HttpUriLoader<Data> implements ModelLoader<Uri, Data> {

    private static final Set<String> schemes = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("http", "https")));

    private final ModelLoader<UrlModel, Data> urlLoader;

    public HttpUriLoader(ModelLoader<UrlModel, Data> urlLoader) {
        this.urlLoader = urlLoader;
    }

    /**
     * The scheme is not checked again here, so callers consult handles() first.
     */
    @Override
    public LoadData<Data> buildLoadData(Uri uri, int width, int height, Options options) {
        // The Uri travels as its full string form, so query and fragment reach the URL loader
        // unchanged.
        final UrlModel urlWrapper = new UrlModel(uri.toString());
        return urlLoader.buildLoadData(urlWrapper, width, height, options);
    }

    @Override
    public boolean handles(Uri uri) {
        // Exact, case-sensitive match. A null scheme is never contained, so it is rejected.
        return schemes.contains(uri.getScheme());
    }

    /**
     * Factory for loading {@link InputStream}s from http/https {@link Uri}s.
     */
    public static class HttpUriStreamFactory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HttpUriLoader<>(multiFactory.build(UrlModel.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

}
