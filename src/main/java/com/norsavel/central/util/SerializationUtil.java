package com.norsavel.central.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Utilizar esta clase para serializar objetos a formato JSON o para des-serializar
 * :)
 */

public class SerializationUtil {
	private static Gson instance;

	/**
	 * Retorna la instancia singleton de Gson y si no la encuentra la crea una
	 * nueva. Al crear establece el adapter para tratar los Booleanos del modo
	 * que deseamos.
	 * 
	 * @return Instancia GSON
	 */
	public static Gson getGsonInstance() {
		// The instance is created on first use and then reused, so the Boolean adapter applies to
		// every caller.
		if (instance == null) {
			instance = new GsonBuilder().registerTypeAdapter(Boolean.class, new BooleanTypeAdapter()).create();
		}
		return instance;
	}

	/**
	 * Des-serializador Booleano personalizado.
	 */
	private static class BooleanTypeAdapter implements JsonDeserializer<Boolean> {

		@Override
		public Boolean deserialize(final JsonElement json, final Type typeOfT,
				final JsonDeserializationContext context) throws JsonParseException {

			// Only the exact strings "true" and "OK" map to true. Anything else, such as "TRUE" or
			// "1", becomes false.
			return json.getAsJsonPrimitive().getAsString().equals("true")
					|| json.getAsJsonPrimitive().getAsString().equals("OK");
		}
	}
}
