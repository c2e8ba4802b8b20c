// Library code moved out of src/main/java/app/listeners/CardClickListener2.java (case 2, Dropbox
// login): R8 had inlined the Dropbox SDK's Auth.startOAuth2Authentication (URI-scheme check,
// security-alert dialog, AuthActivity.setAuthParams and launch). The app now calls
// com.dropbox.core.android.Auth.startOAuth2Authentication(context, appKey). Kept here as it was;
// not compiled.
package app.listeners;

final class CardClickListener2 {
    /**
     * Launches the auth activity only when the app's URI scheme resolves to exactly one activity
     * in this package; no match or a foreign package throws IllegalStateException, and several
     * matches show a dialog instead.
     */
    void startDropboxLogin(android.content.Context applicationContext, String appKey) {
        int launchAuth;
                    Object authActivityField = AuthActivity.I;
                    // The app's Dropbox URI scheme must resolve to exactly one activity in this package
                    Intent intent = new Intent("android.intent.action.VIEW");
                    String scheme = "db-" + appKey;
                    intent.setData(Uri.parse(scheme + "://1/connect"));
                    // Flags 0 list every activity that can handle the VIEW intent; a null list is
                    // treated like an empty one.
                    List<ResolveInfo> queryIntentActivities = applicationContext.getPackageManager().queryIntentActivities(intent, 0);
                    if (queryIntentActivities != null && queryIntentActivities.size() != 0) {
                        // With more than one match the alert is shown and launchAuth 0 makes the
                        // method return without launching.
                        if (queryIntentActivities.size() > 1) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(applicationContext);
                            builder.setTitle("Security alert");
                            builder.setMessage("Another app on your phone may be trying to pose as the app you are currently using. The malicious app can't access your account, but linking to Dropbox has been disabled as a precaution. Please contact support@dropbox.com.");
                            builder.setPositiveButton("OK", new o5.a_2());
                            builder.show();
                            launchAuth = 0;
                        } else {
                            ResolveInfo resolveInfo = queryIntentActivities.get(0);
                            // A single match that is null, lacks activityInfo or belongs to
                            // another package throws.
                            if (resolveInfo != null && resolveInfo.activityInfo != null && applicationContext.getPackageName().equals(resolveInfo.activityInfo.packageName)) {
                                launchAuth = 1;
                            } else {
                                throw new IllegalStateException("There must be a " + AuthActivity.class.getName() + " within your app's package registered for your URI scheme (" + scheme + "). " + "However, it appears that an activity in a different package is registered for that scheme instead. If you have multiple apps that all want to use the same access" + "token pair, designate one of them to do authentication and have the other apps " + "launch it and then retrieve the token pair from it.");
                            }
                        }
                    } else {
                        throw new IllegalStateException("URI scheme in your app's manifest is not set up correctly. You should have a " + AuthActivity.class.getName() + " with the scheme: " + scheme);
                    }
                    if (launchAuth != 0) {
                        // The key is checked only here, after resolution, so a null key would
                        // first have queried the scheme db-null.
                        if (appKey != null) {
                            AuthActivity.c(appKey, "www.dropbox.com", "1");
                            Intent intent2 = new Intent(applicationContext, AuthActivity.class);
                            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires
                            // when starting an activity from a non-Activity context such as the
                            // application context.
                            if (!(applicationContext instanceof Activity)) {
                                intent2.addFlags(268435456);
                            }
                            applicationContext.startActivity(intent2);
                            return;
                        }
                        throw new IllegalArgumentException("'appKey' can't be null");
                    }
                    // Reached only after the security dialog was shown.
                    return;
    }
}
