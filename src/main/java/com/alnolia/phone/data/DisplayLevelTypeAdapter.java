/*
 * Converts DisplayLevel to and from a bare JSON number instead of an object with a value field.
 */
package com.alnolia.phone.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class DisplayLevelTypeAdapter implements JsonDeserializer<DisplayLevel>,
	JsonSerializer<DisplayLevel> {

    @Override
    public DisplayLevel deserialize(JsonElement json, Type typeOfT,
	    JsonDeserializationContext context)
	    throws JsonParseException {
	int value = 0;

	// Only NumberFormatException is swallowed, so a non-numeric string such as "abc" becomes level
	// 0; other failures from getAsInt propagate.
	try {
	    value = json.getAsInt();
	} catch (NumberFormatException e) {
	}

	return new DisplayLevel(value);
    }

    @Override
    public JsonElement serialize(DisplayLevel src, Type typeOfSrc,
	    JsonSerializationContext context) {
	// Written as a plain number, matching what deserialize reads.
	return new JsonPrimitive(src.getValue());
    }
}
