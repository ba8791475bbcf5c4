/* Stand-in for light-mvc (org.lightframework.mvc), which no registry serves: only what bingo dataservice calls. */
package org.lightframework.mvc.render.json;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UncheckedIOException;

import org.lightframework.mvc.config.UpperCase;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.SerializableString;
import com.fasterxml.jackson.core.util.JsonGeneratorDelegate;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyName;
import com.fasterxml.jackson.databind.introspect.Annotated;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;

/** writes values as JSON text with jackson-databind */
public final class JSON {

	private static final ObjectMapper mapper = new ObjectMapper().setAnnotationIntrospector(new JacksonAnnotationIntrospector(){
		private static final long serialVersionUID = 1L;

		@Override
		public PropertyName findNameForSerialization(Annotated a){
			UpperCase upper = a.getAnnotation(UpperCase.class);
			if(null == upper) {
				return super.findNameForSerialization(a);
			}
			String name = a.getName();
			return PropertyName.construct(upper.firstCharOnly() ? Character.toUpperCase(name.charAt(0)) + name.substring(1) : name.toUpperCase());
		}
	});

	public static String encode(Object value,final JSONContext context){
		StringWriter out = new StringWriter();
		try(JsonGenerator generator = new JsonGeneratorDelegate(mapper.getFactory().createGenerator(out)){
			@Override
			public void writeFieldName(String name) throws IOException {
				super.writeFieldName(name(name, context));
			}

			@Override
			public void writeFieldName(SerializableString name) throws IOException {
				writeFieldName(name.getValue());
			}
		}) {
			mapper.writeValue(generator, value);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toString();
	}

	//the name of a bean property or a map key as the context writes it
	private static String name(String name,JSONContext context){
		if(context.isLowerCaseName()) {
			name = name.toLowerCase();
		}
		if(context.isUpperCaseName()) {
			name = name.toUpperCase();
		}
		return null == context.getNameTranslator() ? name : context.getNameTranslator().apply(name);
	}
}
