/*
 * Resolves asset names by first trying a subdirectory named by the suffix of the resolution that
 * best fits the current back buffer, and falling back to the delegate's plain path when that file
 * does not exist. The best fit is worked out again on every resolve call, so it follows changes to
 * the back-buffer size.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

/**
 * 将当前 libGDX 资源解析器收敛为按多分辨率后缀查找，并在找不到时回退到主解析器。
 */
public class ResolutionResolver implements FileHandleResolver {
    protected final FileHandleResolver delegate;
    protected final Resolution[] resolutions;

    /**
     * 创建多分辨率解析器。
     * @param delegate 实际资源解析器。
     * @param resolutions 可选分辨率列表。
     */
    public ResolutionResolver(FileHandleResolver delegate, Resolution... resolutions) {
        // bestResolution reads index 0 unconditionally, so an empty list is rejected here.
        if (resolutions.length == 0) {
            throw new IllegalArgumentException("At least one Resolution needs to be supplied.");
        }
        this.delegate = delegate;
        this.resolutions = resolutions;
    }

    /**
     * 从一组候选分辨率中选择最适合当前设备的项。
     * @param resolutions 候选分辨率。
     * @return 最合适的分辨率。
     */
    public static Resolution bestResolution(Resolution... resolutions) {
        // Starts from the first entry and keeps the largest candidate that fits within the back
        // buffer, swapping width and height in landscape; for 1920x1080 with 480x800 and 720x1280,
        // the second fits (1280<=1920, 720<=1080) and wins, and if none fits, the first entry is
        // returned.
        int searchWidth = Gdx.graphics.getBackBufferWidth();
        int searchHeight = Gdx.graphics.getBackBufferHeight();
        int n = 0;
        Resolution best = resolutions[0];
        int len = resolutions.length;
        if (searchWidth < searchHeight) {
            for (; n < len; ++n) {
                final Resolution res = resolutions[n];
                if (searchWidth >= res.width && res.width >= best.width && searchHeight >= res.height && res.height >= best.height) {
                    best = res;
                }
            }
        } else {
            for (; n < len; ++n) {
                final Resolution res = resolutions[n];
                if (searchWidth >= res.height && res.height >= best.height && searchHeight >= res.width && res.width >= best.width) {
                    best = res;
                }
            }
        }
        return best;
    }

    @Override
    public FileHandle resolve(String fileName) {
        final Resolution bestResolution = bestResolution(resolutions);
        FileHandle base = new FileHandle(fileName);
        FileHandle sized = delegate.resolve(buildPath(base, bestResolution.suffix));
        // The sized path is returned only when that file exists; otherwise the delegate resolves
        // the original name.
        return sized.exists() ? sized : delegate.resolve(fileName);
    }

    public String buildPath(FileHandle base, String suffix) {
        final FileHandle parent = base.parent();
        // The suffix directory is inserted between the parent path and the file name, so
        // "ui/skin.json" with suffix "hd" becomes "ui/hd/skin.json", and a name with an empty
        // parent becomes "hd/skin.json".
        String path = (parent != null && !parent.name().equals("")) ? parent + "/" : "";
        return path + suffix + "/" + base.name();
    }

    /**
     * 描述单个资源目录及其目标尺寸。
     */
    public static class Resolution {
        /** 目标宽度。 */
        public final int width;
        /** 目标高度。 */
        public final int height;
        /** 资源子目录后缀。 */
        public final String suffix;

        /**
         * 创建一个分辨率描述。
         * @param width 宽度。
         * @param height 高度。
         * @param suffix 对应的目录后缀。
         */
        public Resolution(int width, int height, String suffix) {
            this.width = width;
            this.height = height;
            this.suffix = suffix;
        }
    }
}
