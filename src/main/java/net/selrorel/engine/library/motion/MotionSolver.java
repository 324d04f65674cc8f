/*
 * Moves a Sprite one step per call toward a target and returns true once it is there or has been
 * snapped onto it, so a caller repeats a method each frame until it gets true. velocity and the
 * position fields persist between calls and are shared by springTo and accelerate. Each of those
 * two methods sets velocity back to zero when it finishes.
 */
package net.selrorel.engine.library.motion;

import net.selrorel.engine.library.graphics.Sprite;

public class MotionSolver {
	public MotionSolver() 
	{		
		velocity = 0;
		
		prevPos = 0;		
		lastPos = 0;
	}
	
	public boolean stepToward(Sprite s, float x, float targetX, float y, float targetY, float stepSize, long dt)
	{
		boolean result = false;
		
		// Reaching either target coordinate alone already counts as done.
		if(s.getLeft() == targetX || s.getTop() == targetY)
		{
			return true;
		}
		
		if(!s.getActive())
		{
			s.setActive(true);
		}
		
		s.setLeft(s.getLeft() + stepSize);
		s.setTop(s.getTop() + stepSize);
		
		float l = s.getLeft();
		float t = s.getTop();
		
		// 목표를 지나쳤으면 목표 위치에 맞춘다.
		if((l > targetX && t > targetY && stepSize > 0) ||
		(l < targetX && t < targetY && stepSize < 0))
		{
			// Example: top-left 95,95 with step 10 and target 100,100 becomes 105,105, then is
			// snapped back to 100,100.
			s.setLeft(targetX);
			s.setTop(targetY);
			
			result = true;
		}
		
		return result;
	}
	
	public boolean springTo(Sprite s, float dt, long targetY, long k)
	{
		boolean result = false;
		
		if(s.getTop() == targetY)
		{
			return true;
		}
		
		prevPos = s.getTop();

		double diff = targetY - s.getTop();
		
		// Velocity gains 0.225 of the remaining gap and is damped by 0.75 while not settled; from
		// top 0 toward 100 with dt 1, top first moves to 22.5.
		velocity += 0.225 * diff;
		s.setTop(s.getTop() + velocity * dt);
		
		lastPos = s.getTop();
		
		// Settled means the last step moved less than one unit and top lies within two units of
		// the target.
		if(Math.abs(lastPos - prevPos) < 1 && lastPos > targetY - 2 && lastPos < targetY + 2) {
			s.setTop(targetY);
			
			result = true;
			velocity = 0;
			
			prevPos = 0;
			lastPos = 0;
		} else {
			velocity *= 0.75f;
		}
		
		return result;
	}
	
	public boolean skipMove(Sprite s, int ax, int ay, float dt, float dj)
	{
		
		return false;
	}
	
	public boolean accelerate(Sprite s, long acceleration, long targetY, long v0)
	{
		boolean result = false;
		
		if(s.getTop() == targetY)
		{
			return true;
		}
		
		if(!s.getActive())
		{
			s.setActive(true);
		}
		
		// With acceleration 2 starting from rest, top moves 2, then 4, then 6 units per call.
		velocity += acceleration;
		s.setTop(s.getTop() + velocity);
		
		lastPos = s.getTop();
										
		// Done once top passes targetY in the direction of travel, then snapped to it.
		if((velocity < 0 && lastPos < targetY) || (velocity > 0 && lastPos > targetY))
		{
			s.setTop(targetY);
			
			result = true;
			
			velocity = 0;
			lastPos = 0;
		}
		
		return result;
	}
	
	// 이동 속도
	private float velocity;
	private final double gain = 1.0;	
	
	private double prevPos;	
	private double lastPos;	
}
