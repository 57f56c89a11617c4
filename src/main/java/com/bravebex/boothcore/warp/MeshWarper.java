/*
 * Deforms a regular grid of points that are stored normalized to -1..+1, so an image drawn through
 * the grid comes out warped. createMesh must run first, because it sets the image size, the cell
 * size and the grid counts that both warp methods read. Each warp reads an interior point through
 * the shared scratch vector and converts it to pixels. If the point is close enough to the source,
 * the warp moves it and writes it back normalized, and the outer ring of points is never moved.
 * warpRadial moves points along their offset from the source, while warpTowards shifts points near
 * the source by target minus source, optionally damped around an anchor.
 */
package com.bravebex.boothcore.warp;

import com.bravebex.boothcore.util.Size2;
import com.bravebex.boothcore.util.Vector2D;

public final class MeshWarper
{
	/**
	 * Public so callers can read the coordinates directly; createMesh allocates a new array, so a
	 * reference taken before that call no longer sees later warps.
	 */
	public float[] 	mesh;
	private Size2	cellSize;
	private Size2	imageSize;
	private int 	rows;
	private int 	columns;
	private Vector2D	source;
	private Vector2D	target;
	private float		radius;
	private float		power;
	private boolean		anchored;
	private Vector2D	anchor;
	private float		anchorDistance;
	
	/**
	 * Overwritten by each pointAt call and then rewritten in place by toPixels, so its value must
	 * be used before the next pointAt.
	 */
	Vector2D			scratch = new Vector2D();
	
	private Vector2D pointAt(int column, int row)
	{
		// Index into the interleaved array: with 12 columns there are 13 points per row, so column
		// 2 of row 1 starts at (13 + 2) * 2 = 30.
		int i = (row * (columns + 1) + column) * 2;
		scratch.x = mesh[i];
		scratch.y = mesh[i + 1];
		return scratch;
	}
	
	/**
	 * Converts a normalized vector to pixels in place and returns the same object, so the mesh is
	 * untouched: x = 0 on a 480-wide image becomes (0 + 1) / 2 * 480 = 240.
	 */
	private Vector2D toPixels(Vector2D vector)
	{
		// scale from -1/+1 into image size
		vector.x = ((vector.x + 1.0f) / 2.0f) * imageSize.width;
		vector.y = ((vector.y + 1.0f) / 2.0f) * imageSize.height;
		
		
		return vector;
	}
	
	/**
	 * Inverse of toPixels: pixel 240 on a 480-wide image becomes 240 / 480 * 2 - 1 = 0.
	 */
	private void setMeshPoint(int column, int row, float x, float y)
	{
		int i = (row * (columns + 1) + column) * 2;
		// scale to -1/+1
		x = (float)x/(float)imageSize.width;
		y = (float)y/(float)imageSize.height;
		x = x * 2.0f - 1.0f;
		y = y * 2.0f - 1.0f;
		// update mesh
		mesh[i] 	= x;
		mesh[i + 1] = y;
	}
	
	public float[] createMesh(Size2 cellSize, Size2 imageSize)
	{
		this.cellSize	= cellSize;
		this.imageSize	= imageSize;
		// Integer division drops any partial cell: a 500-wide image with 40-wide cells gives 12
		// columns, and the grid still spans the full width because points run from -1 to +1.
		this.columns 	= this.imageSize.width  / cellSize.width;
		this.rows	 	= this.imageSize.height / cellSize.height;
		// Each direction has one more point than cells, and each point takes two floats.
		this.mesh 		= new float[(this.rows + 1) * (this.columns + 1) * 2];
		
		// interleaved x/y pairs, row by row, spanning -1/+1
		for(int row = 0; row < this.rows + 1; ++row)
		{
			for(int column = 0; column < this.columns + 1; ++column)
			{
				int i	= (row * (this.columns + 1) + column) * 2;
				this.mesh[i]		= (float)column / (float)this.columns * 2.0f - 1.0f;
				this.mesh[i + 1]	= (float)row / (float)this.rows * 2.0f - 1.0f;
			}
		}

		return this.mesh;
	}
	
	/**
	 * Only warpTowards reads this, as its falloff exponent; warpRadial uses its own power
	 * argument.
	 */
	public void setPower(float power)
	{
		this.power = power;
	}
	
	/**
	 * While anchored, warpTowards damps movement near the anchor until clearAnchor runs.
	 */
	public void setAnchor(Vector2D anchor, float distance)
	{
		this.anchored		= true;
		this.anchor			= anchor;
		this.anchorDistance	= distance;
	}
	
	public void clearAnchor()
	{
		this.anchored	= false;
	}
	
	public void warpRadial(Vector2D source, float radius, float power)
	{ 
		this.radius	= radius;
		this.source	= source;
		
		Vector2D s	= new Vector2D();
		Vector2D d;
		Vector2D t 	= new Vector2D();
		Vector2D tmp = new Vector2D();
		
		// Starting at 1 and stopping before columns leaves the border points fixed.
		for(int column = 1; column < this.columns; ++column)
		{
			for(int row = 1; row < this.rows; ++row)
			{
				d = this.toPixels(this.pointAt(column, row));
				float distance		= Vector2D.distanceInto(tmp, d, this.source);
				if(distance < this.radius)
				{
					// Quadratic falloff scaled by power: with radius 100, a point 50 px away gets
					// (1 - 0.5)^2 * 0.5 = 0.125 for power 0.5, which moves it from 50 to 56.25 px
					// out; a negative power pulls it in.
					float adjusted	= 1.0f - (distance / this.radius);
					float factor	= (float)Math.pow(adjusted, 2.0) * power;
					Vector2D.subtractInto(s, d, this.source);
					Vector2D.scaleInto(s, s, factor);
					Vector2D.addInto(t, d, s);

					this.setMeshPoint(column, row, t.x, t.y);
				}
			}
		}
	}
	
	public void warpTowards(Vector2D source, Vector2D target, float radius)
	{ 
		this.radius	= radius;
		this.source	= source;
		this.target	= target;

		Vector2D center		= new Vector2D();
		Vector2D tmp		= new Vector2D();
		Vector2D delta;	
		Vector2D t;
		Vector2D moved;
		Vector2D c1;
		Vector2D c2;
		int row;
		int column;
		float factor;
		// Search start in pixels: if no searched point lies closer than 1000 px, center stays at
		// column 0, row 0.
		float distance 		= 1000.0f;
		float newDistance;
		float maxAnchorDistance;
		float anchorFactor;
		float anchorDistance;
		
		// first, find the nearest point to the source
		for(column = 1; column < this.columns - 1; ++column)
		{
			for(row = 1; row < this.rows - 1; ++row)
			{
				delta 		= this.toPixels(this.pointAt(column, row));
				newDistance	= Vector2D.distanceInto(tmp, this.source, delta);

				if(newDistance < distance)
				{
					distance	= newDistance;
					center.x	= column;
					center.y	= row;
				}
			}
		}
		
		// then, move the points around it along the source-to-target direction
		radius		= this.radius / (this.imageSize.width  / this.columns);
		delta		= new Vector2D();
		moved		= new Vector2D();
		c1			= new Vector2D();
		c2			= new Vector2D();
		
		for(column = 1; column < this.columns; ++column)
		{
			for(row = 1; row < this.rows; ++row)
			{
				t = this.toPixels(this.pointAt(column, row));
				anchorDistance	= 0.0f;
				maxAnchorDistance	= 0.0f;
				if(this.anchored)
				{
					anchorDistance		= Vector2D.distanceInto(tmp, this.anchor, t);
					maxAnchorDistance	= Vector2D.distanceInto(tmp, this.source, this.anchor) - this.anchorDistance;
				}
				c1.x	= center.x;
				c1.y	= center.y * this.cellSize.height / this.cellSize.width; // correct center for rectangular cells
				c2.x	= column;
				// Both points are measured in cell widths, with rows scaled by cell height over
				// cell width, so with 40x20 cells one row counts as 0.5.
				c2.y	= (float)this.cellSize.height * row / this.cellSize.width;

				distance	= Vector2D.distanceInto(tmp, c1, c2);
				if(distance < radius)
				{
					// With radius 3 and power 2, a point 1.5 cells from center gets (1 - 0.5)^2 =
					// 0.25 of the source-to-target move.
					factor	= (float)Math.pow(1.0f - distance / radius, this.power);
					// ease-out falloff towards the anchor: 1-pow(1-x,5), 1 at the source's distance from the anchor and 0 at anchorDistance
					if(this.anchored)
					{
						// Example: anchorDistance 20 with the source 120 px from the anchor gives
						// a maximum of 100, and a point 70 px from the anchor gets 1 - (1 - 0.5)^5
						// = 0.96875.
						anchorFactor	= (float)(1.0 - Math.pow(1.0 - (Vector2D.distanceInto(tmp, t, this.anchor) - this.anchorDistance) / maxAnchorDistance,  5.0));
						// Results outside 0..1, including the NaN or infinity from a zero maximum
						// when the source sits exactly anchorDistance from the anchor, fall back
						// to no damping.
						if(Float.isNaN(anchorFactor) || anchorFactor > 1.0 || anchorFactor < 0.0 || Float.isInfinite(anchorFactor))
						anchorFactor	= 1.0f;
						factor = anchorFactor * factor;
					}
					// scale it by the falloff factor
					Vector2D.subtractInto(delta, this.target, this.source);
					Vector2D.scaleInto(delta, delta, factor); 
					// then, add it to the original mesh
					if(this.anchored == false)
						Vector2D.addInto(moved, t, delta);
					else
					{
						// Points within anchorDistance of the anchor move only 5% of delta; points
						// beyond it also get the other 95%, which makes the full delta.
						Vector2D.addInto(moved, t, Vector2D.scale(delta, 0.05f));
						if(anchorDistance > this.anchorDistance)
							Vector2D.addInto(moved, moved, Vector2D.scale(delta, 0.95f));
					}
					this.setMeshPoint(column, row, moved.x, moved.y);

				}
			}
		}
	}
}
