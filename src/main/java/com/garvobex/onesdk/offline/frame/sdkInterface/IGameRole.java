/*
 * Game role events, create, enter game and upgrade, each passing a GameRoleInfo describing the
 * role.
 */
package com.garvobex.onesdk.offline.frame.sdkInterface;

import com.garvobex.onesdk.offline.frame.eneity.onesdk.GameRoleInfo;

public interface IGameRole {
     void createRole(GameRoleInfo gameRoleInfo);
     void enterGame(GameRoleInfo gameRoleInfo);
     void upgradRole(GameRoleInfo gameRoleInfo);
}
