package com.norsavel.central.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.joda.time.DateTime;

import java.lang.reflect.Type;

/**
 * Gson para los objetos con fechas Joda (contratos, prestadores, horarios, ordenes) y para los
 * objetos guardados en cache. A diferencia de SerializationUtil no cambia la lectura de Booleanos.
 */
public class Serialization {
	private static Gson instance;

	/**
	 * Retorna la instancia singleton de Gson y si no la encuentra la crea una
	 * nueva con el adapter de fechas DateTime.
	 *
	 * @return Instancia GSON
	 */
	public static Gson getGsonInstance() {
		if (instance == null) {
			instance = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter()).create();
		}
		return instance;
	}

	/**
	 * Escribe las fechas en ISO-8601 y lee ISO-8601 o el formato WCF "/Date(ms)/" o
	 * "/Date(ms-0500)/"; un texto vacio da null.
	 */
	private static class DateTimeTypeAdapter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {

		@Override
		public JsonElement serialize(final DateTime src, final Type typeOfSrc, final JsonSerializationContext context) {
			return new JsonPrimitive(src.toString());
		}

		@Override
		public DateTime deserialize(final JsonElement json, final Type typeOfT,
				final JsonDeserializationContext context) throws JsonParseException {
			String value = json.getAsString();
			if (value.startsWith("/Date(")) {
				return new DateTime(Long.parseLong(value.replaceAll("/Date\\((-?\\d+).*", "$1")));
			}
			return value.isEmpty() ? null : new DateTime(value);
		}
	}
}
