package cz.elnotra.intuition2

import android.content.Intent
import android.support.v7.app.AppCompatActivity
import android.util.Log

import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

private const val REQUEST_SIGN_IN = 6353

/**
 * Common for all games. It takes care about google play.
 */
abstract class AbstractGameActivity : AppCompatActivity() {

    val TAG = "AbstractGameActivity"

    /**
     * Tries to get account with achieved signin.
     */
    protected fun getAccountAndDo() {
        Log.d(TAG, "Asking for account")
        val account: GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(this)
        if (account == null) {
            Log.d(TAG, "LastSigned is not , try to login silently.")
            signInSilently()
        } else {
            // if account is set, pass account into doWithAccount method.
            Log.d(TAG, "Go with lastSignAccount the account ${describe(account)}")
            doWithAccount(account)
        }
    }

    /**
     * Tries to login account without user interaction (without pressing sigin button)
     */
    private fun signInSilently() {
        val signInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN
        val signInClient = GoogleSignIn.getClient(this, signInOptions)
        signInClient.silentSignIn().addOnCompleteListener(this, object : OnCompleteListener<GoogleSignInAccount> {
            override fun onComplete(task: Task<GoogleSignInAccount>) {
                if (task.isSuccessful) {
                    Log.d(TAG, "Success logged silently ${describe(task.result)}")
                    doWithAccount(task.result)
                } else {
                    Log.d(TAG, "Silently was not logged, go to sign in ui.")
                    signInUi()
                }
            }
        })
    }

    /**
     * Tries to login google account with details.
     */
    private fun signInUi() {
        val signInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN
        val signInClient: GoogleSignInClient = GoogleSignIn.getClient(this, signInOptions)
        val intent: Intent = signInClient.signInIntent
        Log.d(TAG, "Start activity fo sign, $intent  extra:${intent.extras}")
        startActivityForResult(intent, REQUEST_SIGN_IN)
    }

    /**
     * Read result after {@link #signInUi() signInUi method }
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_SIGN_IN -> {
                val result: GoogleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
                if (result.isSuccess) {
                    Log.d(TAG, "Logged succesfully, do it with account ${describe(result.signInAccount)}")
                    doWithAccount(result.signInAccount)
                } else {
                    Log.w(TAG, "Account was not got. error: ${result.status.statusCode} - ${result.status.statusMessage}")
                    doWithAccount(null)
                }
            }
        }
    }

    /**
     * Describes the Google account as text, for debugging. The id token is masked.
     */
    fun describe(account: GoogleSignInAccount?) = "GoogleSignInAccount : ${account?.id}" +
            " - ${account?.displayName}" +
            " - ${if (account?.idToken != null) "***" else null}" +
            "."

    /**
     * Instance of child must do what it wants to do with GoogleAccount.
     */
    abstract fun doWithAccount(googleAccount: GoogleSignInAccount?)
}
