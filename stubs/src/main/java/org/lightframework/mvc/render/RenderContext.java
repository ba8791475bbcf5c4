/* Stand-in for light-mvc (org.lightframework.mvc), which no registry serves: only what bingo dataservice calls. */
package org.lightframework.mvc.render;

import java.util.function.Function;

/** how names are written: all lower case, all upper case, and through a translator */
public class RenderContext implements IRenderContext {

	private boolean lowerCaseName;
	private boolean upperCaseName;
	private Function<String,String> nameTranslator;

	public boolean isLowerCaseName(){
		return lowerCaseName;
	}

	public void setLowerCaseName(boolean lowerCaseName){
		this.lowerCaseName = lowerCaseName;
	}

	public boolean isUpperCaseName(){
		return upperCaseName;
	}

	public void setUpperCaseName(boolean upperCaseName){
		this.upperCaseName = upperCaseName;
	}

	public Function<String,String> getNameTranslator(){
		return nameTranslator;
	}

	public void setNameTranslator(Function<String,String> nameTranslator){
		this.nameTranslator = nameTranslator;
	}
}
