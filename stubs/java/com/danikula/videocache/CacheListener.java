// Stand-in for AndroidVideoCache's com.danikula.videocache.CacheListener: told how much of a URL's copy is fetched.
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {

    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
