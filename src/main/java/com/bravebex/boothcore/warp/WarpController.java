package com.bravebex.boothcore.warp;

import com.bravebex.boothcore.util.Size2;
import com.bravebex.boothcore.util.Vector2D;

/**
 * Call setSize before prepare, and prepare before warp, warpAlong or setPower; otherwise the
 * fields they use are still null.
 */
public final class WarpController
{	
	private int steps;
	private Size2 cellSize;
	private Size2 imageSize;
	public int	meshWidth;
	public int	meshHeight;
	public MeshWarper warper;
	
	
	public WarpController(int imageWidth, int imageHeight)
	{
		this.imageSize = new Size2(imageWidth, imageHeight);
	}
	
	public void prepare()
	{
		this.warper = new MeshWarper();
		this.warper.createMesh(cellSize, imageSize);
	}

	public void setPower(float power)
	{
		warper.setPower(power);
	}
		
	public void setSteps(int number)
	{
		this.steps = number;
	}
		
	public void warp(Vector2D source, float radius, float strength)
	{
		warper.warpRadial(source, radius, strength);
	}
	
	public void warpAlong(Vector2D source, Vector2D target, float radius)
	{	
		Vector2D d = Vector2D.subtract(target, source);
		Vector2D normal = Vector2D.normalize(d);
		float distance = Vector2D.length(d);
		// Example: distance 30 and 3 steps give a step of 10, and the segments run 0 to 10, 10 to
		// 20 and 20 to 30 px from source. With 0 steps, no segment runs.
		float step = distance / (float)this.steps;
		Vector2D result = new Vector2D();
		
		for(int i = 0; i < steps; i++)
		{
			Vector2D from 	= Vector2D.add(source, result);
			Vector2D to 	= Vector2D.add(from, Vector2D.scale(normal, 1.0f * step));
			if(Float.isNaN(from.x) == false && Float.isNaN(to.x) == false) // skip steps with undefined coordinates
				warper.warpTowards(from, to, radius);
			result = Vector2D.add(result, Vector2D.scale(normal, 1.0f * step));
		}
	}
	
	public void setSize(Size2 cellSize)
	{
		this.cellSize	= cellSize;
		// Integer division. These equal the mesh column and row counts: 480/40 gives 12.
		this.meshWidth		= this.imageSize.width / this.cellSize.width;
		this.meshHeight		= this.imageSize.height / this.cellSize.height;
	}
}
