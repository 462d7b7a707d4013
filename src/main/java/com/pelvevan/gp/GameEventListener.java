/*
 * Callbacks from game code to its Android host, which MainActivity implements to save progress,
 * share and check purchases.
 */
package com.pelvevan.gp;

public interface GameEventListener 
{
	public void GameOver();
	public void GetData();
	public void SetHighScore(int highscore);
	public void updateLevel(int currentlevel);
	public void StartAgain();
	public void SetSound(int soundtype);
	public void CheckPowerPack();
	public void ShareScore(int score);
	public void PauseGame();
}
