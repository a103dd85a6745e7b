/*
 * Groups the user's asset sections. Every field starts as a fresh default object, so a new
 * instance, like the one made on logout, has no null sections.
 */
package com.baidu.k12edu.asset.model;

public class PersonalAssets {

    public FlagInfo flag = new FlagInfo();
    public AssetsInfo assets = new AssetsInfo();
    public UserStatus status = new UserStatus();
    public CountInfo counts = new CountInfo();
    public ValueInfo values = new ValueInfo();
    public ScoreInfo score = new ScoreInfo();
    public LevelInfo level = new LevelInfo();
    public ReceiveMode mode = new ReceiveMode();

}
