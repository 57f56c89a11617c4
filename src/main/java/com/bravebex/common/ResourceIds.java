/*
 * Maps a resource name to its int id by reading the public static field of that name from one of
 * the id tables through reflection, with one lookup method per table.
 */
package com.bravebex.common;

import com.bravebex.resources.AnimIds;
import com.bravebex.resources.DrawableIds;
import com.bravebex.resources.LayoutIds;
import com.bravebex.resources.StringIds;
import com.bravebex.resources.StyleIds;
import com.bravebex.resources.ViewIds;

/**
 * Looks resource ids up by name in the com.bravebex.resources tables.
 */
public final class ResourceIds
{
	private static int idOf(Class<?> table, String name)
	{
		try
		{
			// getInt(null) reads a static field. A missing or inaccessible name becomes an
			// IllegalArgumentException that names the table and the name.
			return table.getField(name).getInt(null);
		}
		catch ( ReflectiveOperationException e )
		{
			throw new IllegalArgumentException(table.getSimpleName() + " has no " + name, e);
		}
	}

	public static int viewId(String name)
	{
		return idOf(ViewIds.class, name);
	}

	public static int layoutId(String name)
	{
		return idOf(LayoutIds.class, name);
	}

	public static int stringId(String name)
	{
		return idOf(StringIds.class, name);
	}

	public static int drawableId(String name)
	{
		return idOf(DrawableIds.class, name);
	}

	public static int animId(String name)
	{
		return idOf(AnimIds.class, name);
	}

	public static int styleId(String name)
	{
		return idOf(StyleIds.class, name);
	}
}
