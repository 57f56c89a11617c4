/*
 * Checks MeshWarper and WarpController on a 10 by 10 mesh. Warps near an edge must leave every
 * border vertex still while moving more than 20 inner coordinates. One warpAlong step must move a
 * point by the expected amount.
 */
package com.bravebex.boothcore.warp;

import static org.junit.Assert.*;

import org.junit.Test;

import com.bravebex.boothcore.util.Size2;
import com.bravebex.boothcore.util.Vector2D;

public class MeshWarperTest
{
	@Test
	public void warpsNearAnEdgeLeaveTheEdgePointsStill()
	{
		MeshWarper warper = new MeshWarper();
		float[] mesh = warper.createMesh(new Size2(10, 10), new Size2(100, 100));
		float[] before = mesh.clone();
		warper.setPower(1.5f);
		warper.warpRadial(Vector2D.at(5, 50), 40, 0.4f);
		warper.warpTowards(Vector2D.at(50, 95), Vector2D.at(50, 110), 40);
		int moved = 0;
		for ( int i = 0; i < mesh.length; i++ )
		{
			// A 10 by 10 mesh has 11 × 11 vertices stored as x, y pairs, so a row takes 22 floats;
			// index i is vertex i / 2, in column (i / 2) % 11 and row i / 22.
			int column = i / 2 % 11, row = i / 22;
			if ( column == 0 || column == 10 || row == 0 || row == 10 )
				assertEquals(before[i], mesh[i], 0);
			else if ( before[i] != mesh[i] )
				moved++;
		}
		assertTrue(moved > 20);
	}

	@Test
	public void warpAlongRunsFromTheSourceToTheTarget()
	{
		WarpController controller = new WarpController(100, 100);
		controller.setSize(new Size2(10, 10));
		controller.prepare();
		controller.setSteps(1);
		controller.warpAlong(Vector2D.at(50, 50), Vector2D.at(50, 60), 5);
		// The point at 50 px moves to 60 px; the one at 60 px stays
		assertEquals(0.2f, controller.warper.mesh[121], 1e-5f);
		assertEquals(0.2f, controller.warper.mesh[143], 1e-5f);
	}
}
