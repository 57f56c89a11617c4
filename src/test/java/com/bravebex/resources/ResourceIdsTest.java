/*
 * Reads every public field of each table and of the matching generated R class into a map from
 * name to value, sorted by name. Any missing, extra or differently numbered entry makes the two
 * maps unequal.
 */
package com.bravebex.resources;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.TreeMap;

import org.junit.Test;

import com.bravebex.app.R;

/** Every id table names exactly the resources that aapt numbers, with aapt's numbers. */
public class ResourceIdsTest
{
	private static TreeMap<String, Integer> values(Class<?> table) throws IllegalAccessException
	{
		TreeMap<String, Integer> values = new TreeMap<String, Integer>();
		// getInt(null) reads each field as a static int.
		for ( Field field : table.getFields() )
			values.put(field.getName(), field.getInt(null));
		return values;
	}

	@Test
	public void eachTableMatchesTheGeneratedIds() throws IllegalAccessException
	{
		assertEquals(values(R.drawable.class), values(DrawableIds.class));
		assertEquals(values(R.layout.class), values(LayoutIds.class));
		assertEquals(values(R.string.class), values(StringIds.class));
		assertEquals(values(R.id.class), values(ViewIds.class));
		assertEquals(values(R.anim.class), values(AnimIds.class));
		assertEquals(values(R.style.class), values(StyleIds.class));
	}
}
