/*
 * Loads JsonAsset objects in two phases. getDependencies parses the file into an AssetEntry,
 * caches it with the file name, and returns descriptors for the entry's dependencies. loadSync
 * later takes the cached entry back by matching the file name, so it requires getDependencies to
 * have run for that same file name first. The asset and any parameter dependencies then read their
 * state from that entry. save writes an asset and the dependencies its components need out as
 * JSON.
 */
package app.core;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter.OutputType;
import com.badlogic.gdx.utils.a_2;
import com.badlogic.gdx.utils.l.b;

/** Loads {@link JsonAsset}s from JSON files and saves them back. */

public class JsonAssetLoader extends AssetLoader<JsonAsset, JsonAssetLoader.LoadParameters> {

    /// Parsed entries by file name, held from getDependencies until loadSync takes them
    protected a_2<b<String, AssetEntry<JsonAsset>>> cache = new a_2<>();

    /// An optional parameter holding the dependencies of a {@link JsonAsset} to load
    public static class LoadParameters extends ListenerHolder<JsonAsset> {
        /**
         * When parameters are given, each of these reads from the loaded entry and the list is
         * then handed to the asset.
         */
        a_2<AssetDependency<?>> dependencies;

        public LoadParameters(a_2<AssetDependency<?>> dependencies) {
            this.dependencies = dependencies;
        }


    }

    /**
     * Target file, context, dependencies and JSON output settings used by save.
     */
    public static class SaveParameters extends ListenerHolder<JsonAsset> {
        AssetContext context;
        a_2<AssetDependency<?>> dependencies;
        FileHandle file;
        boolean prettyPrint;
        OutputType outputType;

        public SaveParameters(FileHandle file, AssetContext context, a_2<AssetDependency<?>> dependencies) {
            // Defaults to minimal JSON output with no pretty printing.
            this(file,context,dependencies,OutputType.minimal,false);
        }

        public SaveParameters(FileHandle file, AssetContext context,a_2<AssetDependency<?>> dependencies, OutputType outputType,boolean prettyPrint) {
            this.dependencies = dependencies;
            this.file = file;
            this.context = context;
            this.outputType = outputType;
            this.prettyPrint=prettyPrint;
        }
    }

    public JsonAssetLoader(AssetResolver assetResolver) {
        super(assetResolver);
    }

    /**
     * Returns the first element whose class can be assigned to type, or null when none matches.
     */
    private <T> T findFirstOfType(a_2<?> items, Class<T> type) {
        for (Object item : items) {
            if (ReflectionUtils.isAssignableFrom(type, item.getClass())) {
                return (T) item;
            }
        }
        return null;
    }

    @Override
    public a_2<AssetDescriptor> getDependencies(String fileName, FileHandle file, LoadParameters parameter) {
        AssetEntry entry = new Json().fromJson(AssetEntry.class, file);
        a_2<Dependency> dependencies;

        // Cached until loadSync picks up the parsed entry
        synchronized (cache) {
            b<String, AssetEntry<JsonAsset>> paar = new b<String, AssetEntry<JsonAsset>>();
            paar.a = fileName;
            paar.b = entry;
            cache.d(paar);
            dependencies = entry.getDependencies();
        }

        a_2<AssetDescriptor> descriptors = new a_2<>();
        for (Dependency dep : dependencies) {
            // A dependency path that does not resolve is rewritten relative to the folder of the
            // file being loaded. This changes the parsed entry, so loadSync sees the rewritten
            // path.
            if (!resolve(dep.path).exists()) {
                FileHandle newFile = file.parent().child(Settings.assetPaths.resolve(dep.path).relativePath());
                dep.path = newFile.path();
            }
            // Only nested JSON assets are given the same parameters. Other dependency types load
            // with their defaults.
            if(dep.type == JsonAsset.class)
                descriptors.d(new AssetDescriptor(dep.path, dep.type, parameter));
            else
                 descriptors.d(new AssetDescriptor(dep.path, dep.type));

        }
        return descriptors;
    }

    /**
     * Intentionally empty, because all loading work happens in loadSync.
     */
    @Override
    public void onLoadAsync(AssetContext assetContext, String fileName, FileHandle file, LoadParameters parameter) {

    }

    @Override
    public JsonAsset loadSync(AssetContext assetContext, String fileName, FileHandle file, LoadParameters parameter) {
        AssetEntry<JsonAsset> entry = null;

        synchronized (cache) {
            // Searches the cache for the entry stored under this file name and stops at the first
            // match.
            for (int i = 0; i< cache.b; i++){
                b<String, AssetEntry<JsonAsset>> paar = cache.get(i);
                if(paar.a.equals(fileName)){
                    entry = paar.b;

                    cache.G(i);
                    break;
                }

            }
        }
        entry.asset.readFrom(assetContext, entry);
        // With null parameters, the asset reads from the entry but gets no dependencies set.
        if (parameter != null) {
            if (parameter.dependencies != null) {
                for (AssetDependency<?> dep : parameter.dependencies) {
                    dep.readFrom(assetContext, entry);
                }
            }
            entry.asset.setDependencies(parameter.dependencies);
        }
        return entry.asset;
    }

    /**
     * Each parameter dependency is written at most once, and only if some component's owner
     * requires it. The break stops the search after the first such component.
     */
    public void save(JsonAsset asset,SaveParameters params){
        AssetEntry<JsonAsset> entry = new AssetEntry<>(asset);
        asset.writeTo(params.context, entry);
        if (params.dependencies!=null){
            for (AssetDependency<?> entity:params.dependencies) {
                for (AssetComponent<?> comp : asset.getComponents()) {
                    if (comp.owner.requires(entity)) {
                        entity.writeTo(params.context, entry);
                        break;
                    }
                }
            }
        }
        Json json = new Json(params.outputType);
        // Pretty printing builds the whole JSON string before writing it to the file. Otherwise
        // the JSON is written straight to the file.
        if (params.prettyPrint) {
            String prettyJson = json.prettyPrint(entry);
            params.file.writeString(prettyJson,false);
        }else {
            json.toJson(entry,params.file);
        }
    }

}
