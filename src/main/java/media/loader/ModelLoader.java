package media.loader;

public interface ModelLoader<T, Y> {
    /**
     * Implementations here return null when they cannot handle the model.
     */
    fetcher.LoadData<Y> buildLoadData(T model, int width, int height);
}
