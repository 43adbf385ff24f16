package com.quicksdk.apiadapter.you979;

import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Checks the game role handed in by a role report or a payment, and logs what it lacks.
 */
public class CheckGameRoleInfo {
    /**
     * Only logs under ActivityAdapter.logTag. It never throws or rejects, so callers go on with
     * the role as given.
     */
    public static void setGameRoleInfo(GameRoleInfo roleInfo) {
        if (roleInfo == null) {
            Log.e(ActivityAdapter.logTag, "gameRoleInfo is null");
        } else if (roleInfo.getServerID() == null || roleInfo.getGameRoleName() == null) {
            Log.e(ActivityAdapter.logTag, "gameRoleInfo lacks serverID or gameRoleName");
        }
    }
}
