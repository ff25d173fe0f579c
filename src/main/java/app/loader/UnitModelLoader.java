/*
 * Passes a model straight through as its own data: buildLoadData keys the load by the model and
 * wraps it in a fetcher that hands the same object back to the callback at once. One shared loader
 * and one shared factory serve every Model type, reached through their get methods.
 */
package app.loader;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import app.key.ObjectKey;
import app.load.DataSource;
import app.load.Options;

/**
 * A {@link ModelLoader} that translates from
 * any model to the same type. Allows loading arbitrary objects with Glide.
 */
public class UnitModelLoader<Model> implements ModelLoader<Model, Model> {
    private static final UnitModelLoader<?> instance = new UnitModelLoader();

    @Deprecated
    public UnitModelLoader() {
    }

    public static <T> UnitModelLoader<T> get() {
        // The unchecked cast holds because the loader keeps no fields tied to Model.
        return (UnitModelLoader<T>) instance;
    }

    @Override
    public LoadData<Model> buildLoadData(Model model, int width, int height,
                                         Options options) {
        // No I/O happens here; the fetcher only stores the model for later delivery.
        return new LoadData(new ObjectKey(model),
                new UnitFetcher<>(model));
    }

    @Override
    public boolean handles(Model model) {
        return true;
    }

    public static class UnitModelLoaderFactory<Model> implements ModelLoaderFactory<Model, Model> {
        private static final UnitModelLoaderFactory<?> instance = new UnitModelLoaderFactory();

        @Deprecated
        public UnitModelLoaderFactory() {
        }

        public static <T> UnitModelLoaderFactory<T> get() {
            return (UnitModelLoaderFactory<T>) instance;
        }

        @Override
        public ModelLoader<Model, Model> build(MultiModelLoaderFactory factories) {
            return UnitModelLoader.get();
        }

        @Override
        public void teardown() {
        }
    }

    private static class UnitFetcher<Model> implements DataFetcher<Model> {
        private final Model model;

        UnitFetcher(Model model) {
            this.model = model;
        }

        @Override
        public void loadData(Priority priority, DataFetcher.DataCallback<? super Model> callback) {
            // Delivers synchronously on the calling thread and ignores priority, so cancel has
            // nothing to stop.
            callback.onDataReady(model);
        }

        @Override
        public void b() {

        }

        @Override
        public void cancel() {

        }

        @Override
        public Class<Model> a() {
            // Reports the model's runtime class, not a declared type.
            return (Class<Model>) model.getClass();
        }

        @Override
        public DataSource d() {
            // The data is always reported as LOCAL.
            return DataSource.LOCAL;
        }
    }
}
