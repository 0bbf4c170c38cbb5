/*
 * Maps app components to theme resource keys, read from a string-array resource whose entries are
 * pipe-separated package, class and key fields. The map is built lazily, once, behind a lock and a
 * volatile field, and is then shared by every lookup. resolveThemeKey tries the most specific
 * entry first. When nothing matches, it derives a key from the package name, turning dots into
 * underscores.
 */
package com.android.launcher3.theme;

import android.content.ComponentName;
import android.content.Context;

import com.android.launcher3.R;
import com.android.launcher3.task.IoUtils;

import java.util.HashMap;

public class ComponentThemeMap {
	
	private volatile HashMap<String, String> componentMap;
	private Object mapLock = new Object();
	protected static ComponentThemeMap instance = null;

	public static ComponentThemeMap getInstance() {
		if (instance == null) {
			instance = new ComponentThemeMap();
		}
		return instance;
	}

	public HashMap<String, String> getComponentMap() {
		if (componentMap == null) {
			// loadComponentMap checks for null again inside the lock, so only the first caller
			// fills the map, and it is published only once filled.
			synchronized (mapLock) {
				loadComponentMap();
			}
		}
		return componentMap;
	}

	private void loadComponentMap() {
		if (componentMap == null) {
			HashMap<String, String> componentMap = new HashMap<String, String>();
			Context context = IoUtils.getContext();
			// entries are "package|class|themeKey"
			String[] mappings = context.getResources()
					.getStringArray(R.array.componentThemes);
			String[] split;
			String appClass = null;
			String paketName = null;
			String value = null;
			for (String mapping : mappings) {
				split = mapping.split("\\|");
				paketName = split[0];
				appClass = split[1];
				value = split[2];
				// With both fields set, the key is the full name: "com.x|Main|foo" stores foo
				// under "com.x.Main". An entry with both fields empty is dropped.
				if (!"".equals(paketName) && !"".equals(appClass)) {
					componentMap.put(paketName + "." + appClass, value);
				} else if (!"".equals(paketName)) {
					// module map
					componentMap.put(paketName, value);
				} else if (!"".equals(appClass)) {
					// class map
					componentMap.put(appClass, value);
				}
			}
			// The volatile field is assigned only after every entry is in, so readers that skip
			// the lock never see a half-built map.
			this.componentMap = componentMap;
		}
	}

	public String resolveThemeKey(ComponentName componentName) {
		String themeName = null;
		String pkg = componentName.getPackageName();
		String cls = componentName.getClassName();
		HashMap<String, String> componentMap = getComponentMap();
		if (componentMap != null) {
			// An entry holding an empty string counts as no match, so the lookup moves on to the
			// class and then to the package.
			themeName = componentMap.get(pkg + "." + cls);
			// not found > class
			if (themeName == null || "".equals(themeName)) {
				themeName = componentMap.get(cls);
				// not found > module
				if (themeName == null || "".equals(themeName)) {
					themeName = componentMap.get(pkg);
				}
			}
			// not found > theme.pkg
			if (themeName == null || "".equals(themeName)) {
				themeName = pkg;
			}
		}
		// Get Theme Key By Theme Pkg Name
		themeName = themeName.replace(".", "_");
		return themeName;
	}

}
