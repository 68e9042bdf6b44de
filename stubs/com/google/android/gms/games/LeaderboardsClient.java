/* Stand-in for Play Games Services' leaderboards (see Games): each leaderboard keeps the best score
 * submitted, and its screen is an intent that names the leaderboard and carries that score. */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {
    private final SharedPreferences leaderboards;

    LeaderboardsClient(Context context) {
        leaderboards = context.getSharedPreferences("leaderboards", Context.MODE_PRIVATE);
    }

    public void submitScore(String leaderboardId, long score) {
        if (score > leaderboards.getLong(leaderboardId, Long.MIN_VALUE)) {
            leaderboards.edit().putLong(leaderboardId, score).apply();
        }
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARD")
                .putExtra("leaderboardId", leaderboardId);
        if (leaderboards.contains(leaderboardId)) {
            intent.putExtra("score", leaderboards.getLong(leaderboardId, 0));
        }
        return Tasks.forResult(intent);
    }
}
