/* Stand-in for light-mvc (org.lightframework.mvc), which no registry serves: only what bingo dataservice calls. */
package org.lightframework.mvc;

import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/** the controllers of a package, found where one class of the module was loaded from: a folder or a jar */
public class Module {

	private final String name;
	private final String packageName;
	private Class<?> anyOneClassInModule;

	public Module(String name,String packageName){
		this.name = name;
		this.packageName = packageName;
	}

	public void setAnyOneClassInModule(Class<?> clazz){
		this.anyOneClassInModule = clazz;
	}

	/** the class {package}.{Xxx}Controller whose name matches ignoring case, null if none */
	Class<?> findController(String controller) throws Exception {
		Path location = Paths.get(anyOneClassInModule.getProtectionDomain().getCodeSource().getLocation().toURI());
		try(FileSystem jar = Files.isDirectory(location) ? null : FileSystems.newFileSystem(location)) {
			Path root = null == jar ? location : jar.getPath("/");
			try(Stream<Path> files = Files.list(root.resolve(packageName.replace('.', '/')))) {
				String found = files.map(file -> file.getFileName().toString())
						.filter(file -> file.equalsIgnoreCase(controller + "Controller.class")).findFirst().orElse(null);
				return null == found ? null : anyOneClassInModule.getClassLoader().loadClass(packageName + "." + found.substring(0, found.length() - 6));
			}
		}
	}

	@Override
	public String toString(){
		return name;
	}
}
