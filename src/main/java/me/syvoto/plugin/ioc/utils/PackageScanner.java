/*
 * Lists the classes under a package name using the Reflections library.
 */
package me.syvoto.plugin.ioc.utils;

import java.util.Set;

import org.reflections.Reflections;
import org.reflections.scanners.Scanners;

public class PackageScanner {

    public Set<Class<?>> findClasses(String packageName) {
        // The accept-all filter is needed so that direct subclasses of Object are also recorded.
        Reflections reflections = new Reflections(packageName, Scanners.SubTypes.filterResultsBy(s -> true));

        return reflections.getSubTypesOf(Object.class);
    }

}
