package app.listeners;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ads.AdsViewModel;
import app.data.dao.PictureDao;
import app.data.PictureRepository;
import app.dialog.BackdoorDialog;
import app.dialogs.DiscardDialog;
import app.dialogs.ResetPasswordCallback;
import app.drawing.DrawingFragment;
import app.drawing.DrawingViewModel;
import app.drawing.PenType;
import app.backup.PreferencesHelper;
import app.helpers.ConnectivityHelper;
import app.diary.model.AudioViewModel;
import app.diary.model.PictureViewModel;
import app.notes.NoteFragment;
import app.notes.NotePopup;
import editor.NoteViewModel;
import app.pro.ProViewModel;
import app.screens.HomeFragment;
import app.viewmodels.InterstitialAdViewModel;
import app.viewmodel2.StickerViewModel;

import c.El.BJYgdBGyuWLvu;

import com.lannero.diary.activity.MainActivity;
import com.lannero.diary.activity.ProUpgradeActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.constants2.DXXMHiiQnepu;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import journal.notebook.memoir.write.diary.R;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.apache.http.auth.Oo.KbtBya;

import s9.TWg.UQRm;

import xc.Qom.zWurNwHkLWlAA;

public final class ActionClickListener4 implements View.OnClickListener {

    public final int action;

    public final Object target;

    public ActionClickListener4(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = 0;
        switch (action) {
            case 0: {
                ProUpgradeActivity target = (ProUpgradeActivity) this.target;
                Intrinsics.checkNotNullParameter(target, "this$0");
                target.getPreferencesHelper().setCodelockFlag(1);
                if (target.getPreferencesHelper().prefs.getBoolean(BJYgdBGyuWLvu.mdyCwPQStNbc, false)) {
                    ProViewModel proViewModel = target.proActivityVM;
                    if (proViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("proActivityVM");
                        throw null;
                    }
                    if (proViewModel.countDownTimer != null) {
                        PreferencesHelper preferencesHelper = target.getPreferencesHelper();
                        ProViewModel proViewModel2 = target.proActivityVM;
                        if (proViewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("proActivityVM");
                            throw null;
                        }
                        Object d = proViewModel2.countdown.getValue();
                        Intrinsics.checkNotNull(d);
                        preferencesHelper.startProTimer(true, ((Number) d).longValue());
                        ProViewModel proViewModel3 = target.proActivityVM;
                        if (proViewModel3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("proActivityVM");
                            throw null;
                        }
                        CountDownTimer countDownTimer = proViewModel3.countDownTimer;
                        Intrinsics.checkNotNull(countDownTimer);
                        countDownTimer.cancel();
                    }
                }
                target.finish();
                return;
            }
            case 1: {
                BackdoorDialog dialog = (BackdoorDialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                if (Intrinsics.areEqual(dialog.source, "fromActivity")) {
                    View view1 = dialog.dialogView;
                    if (view1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                        throw null;
                    }
                    CharSequence text = ((EditText) view1.findViewById(R.id.backdoorEditText)).getText();
                    Intrinsics.checkNotNullExpressionValue(text, "dialogView.backdoorEditText.text");
                    boolean codeCorrect;
                    if (text.length() > 0) {
                        View view2 = dialog.dialogView;
                        if (view2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                            throw null;
                        }
                        String input = ((EditText) view2.findViewById(R.id.backdoorEditText)).getText().toString();
                        PreferencesHelper preferencesHelper2 = dialog.preferencesHelper;
                        if (preferencesHelper2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                            throw null;
                        }
                        // the expected code is derived from the installation time
                        codeCorrect = Intrinsics.areEqual(input,
                                String.valueOf(preferencesHelper2.prefs.getLong("installationTime", 1609455600000L) / 123456789));
                    } else {
                        codeCorrect = false;
                    }
                    if (codeCorrect) {
                        dialog.dismissInternal(false, false);
                        Context requireContext = dialog.requireContext();
                        StringBuilder sb = new StringBuilder().append(dialog.getString(R.string.toast_answer_correct))
                                .append(' ');
                        PreferencesHelper preferencesHelper3 = dialog.preferencesHelper;
                        if (preferencesHelper3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                            throw null;
                        }
                        String message = sb.append(preferencesHelper3.getCodelock()).toString();
                        Intrinsics.checkNotNullParameter(message, KbtBya.iKXSlfhLGTP);
                        Toast.makeText(requireContext, message, 1).show();
                    } else {
                        View view3 = dialog.dialogView;
                        if (view3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                            throw null;
                        }
                        ((EditText) view3.findViewById(R.id.backdoorEditText)).getText().clear();
                        Context requireContext2 = dialog.requireContext();
                        String string = dialog.getResources().getString(R.string.toast_verification_code_incorrect);
                        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026ification_code_incorrect)");
                        Toast.makeText(requireContext2, string, 0).show();
                    }
                } else {
                    ConnectivityHelper connectivityHelper = dialog.backdoorHelper;
                    if (connectivityHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(DXXMHiiQnepu.RITgFLubfNPFhk);
                        throw null;
                    }
                    if (connectivityHelper.connected) {
                        PreferencesHelper preferencesHelper4 = dialog.preferencesHelper;
                        if (preferencesHelper4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                            throw null;
                        }
                        boolean emailAccepted;
                        if (preferencesHelper4.getEmail().length() > 0) {
                            View view5 = dialog.dialogView;
                            if (view5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                                throw null;
                            }
                            String input = ((EditText) view5.findViewById(R.id.backdoorEditText)).getText().toString();
                            PreferencesHelper preferencesHelper5 = dialog.preferencesHelper;
                            if (preferencesHelper5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                                throw null;
                            }
                            emailAccepted = kotlin.text.StringsKt.equals(input, preferencesHelper5.getEmail(), false);
                        } else {
                            View view6 = dialog.dialogView;
                            if (view6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                                throw null;
                            }
                            String input = ((EditText) view6.findViewById(R.id.backdoorEditText)).getText().toString();
                            if (!TextUtils.isEmpty(input) && Patterns.EMAIL_ADDRESS.matcher(input).matches()) {
                                PreferencesHelper preferencesHelper6 = dialog.preferencesHelper;
                                if (preferencesHelper6 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                                    throw null;
                                }
                                View view7 = dialog.dialogView;
                                if (view7 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                                    throw null;
                                }
                                preferencesHelper6.setEmail(((EditText) view7.findViewById(R.id.backdoorEditText)).getText().toString());
                                emailAccepted = true;
                            } else {
                                emailAccepted = false;
                            }
                        }
                        if (emailAccepted) {
                            View view8 = dialog.dialogView;
                            if (view8 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                                throw null;
                            }
                            ((ProgressBar) view8.findViewById(R.id.progressBar)).setVisibility(0);
                            View view9 = dialog.dialogView;
                            if (view9 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                                throw null;
                            }
                            ((Button) view9.findViewById(R.id.buttonPositive)).setVisibility(8);
                            PreferencesHelper preferencesHelper7 = dialog.preferencesHelper;
                            if (preferencesHelper7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                                throw null;
                            }
                            String uniqueId = String.valueOf(preferencesHelper7.prefs.getLong("installationTime", 1609455600000L));
                            PreferencesHelper preferencesHelper8 = dialog.preferencesHelper;
                            if (preferencesHelper8 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                                throw null;
                            }
                            String email = preferencesHelper8.getEmail();
                            // copies the default client's settings into a new builder
                            df.s defaultClient = new df.s();
                            df.s.a_2 clientBuilder = new df.s.a_2();
                            clientBuilder.a = defaultClient.q;
                            clientBuilder.b = defaultClient.x;
                            ArrayList interceptors = clientBuilder.c;
                            fe.j_2.Q(defaultClient.y, interceptors);
                            ArrayList networkInterceptors = clientBuilder.d;
                            fe.j_2.Q(defaultClient.z, networkInterceptors);
                            clientBuilder.e = defaultClient.A;
                            clientBuilder.f = defaultClient.B;
                            clientBuilder.g = defaultClient.C;
                            clientBuilder.h = defaultClient.D;
                            clientBuilder.i = defaultClient.E;
                            clientBuilder.j = defaultClient.F;
                            clientBuilder.k = defaultClient.G;
                            clientBuilder.l = defaultClient.H;
                            clientBuilder.m = defaultClient.I;
                            clientBuilder.n = defaultClient.J;
                            clientBuilder.o = defaultClient.K;
                            clientBuilder.p = defaultClient.L;
                            clientBuilder.q = defaultClient.M;
                            clientBuilder.r = defaultClient.N;
                            clientBuilder.s_2 = defaultClient.O;
                            clientBuilder.t = defaultClient.P;
                            clientBuilder.u = defaultClient.Q;
                            clientBuilder.v = defaultClient.R;
                            clientBuilder.w = defaultClient.S;
                            clientBuilder.x = defaultClient.T;
                            clientBuilder.y = defaultClient.U;
                            clientBuilder.z = defaultClient.V;
                            clientBuilder.A = defaultClient.W;
                            clientBuilder.B = defaultClient.X;
                            clientBuilder.C = defaultClient.Y;
                            df.s client = new df.s(clientBuilder);
                            df.r_2.e.getClass();
                            df.r_2 mediaType = df.r_2.a_2.a("application/json; charset=utf-8");
                            df.w_2.a_2 bodyFactory = df.w_2.a;
                            String json = ab.b_2.e(UQRm.uamNvEsYzqUyi, email, "\",\r\n    \"unique_id\": \"", uniqueId,
                                    "\"\r\n}");
                            bodyFactory.getClass();
                            Intrinsics.checkNotNullParameter(json, zWurNwHkLWlAA.NMIXR);
                            Charset defaultCharset = we.a_2.a;
                            String[] parameters = mediaType.b;
                            Intrinsics.checkNotNullParameter(parameters, "<this>");
                            te.a_2 progression = s8.o3_2.i(new te.c_2(0, parameters.length - 1), 2);
                            int index = progression.q;
                            int last = progression.x;
                            int step = progression.y;
                            // looks up the value of the media type's "charset" parameter
                            String charsetName;
                            search: {
                                if (step >= 0 ? index <= last : index >= last) {
                                    while (true) {
                                        if (kotlin.text.StringsKt.equals(mediaType.b[index], "charset", false)) {
                                            String[] values = mediaType.b;
                                            index++;
                                            charsetName = values[index];
                                            break search;
                                        }
                                        if (index == last) {
                                            break;
                                        }
                                        index += step;
                                    }
                                }
                                charsetName = null;
                            }
                            Charset charset;
                            if (charsetName != null) {
                                try {
                                    charset = Charset.forName(charsetName);
                                } catch (IllegalArgumentException e) {
                                    charset = null;
                                }
                            } else {
                                charset = null;
                            }
                            if (charset == null) {
                                charset = we.a_2.a;
                                df.r_2.a_2 mediaTypeParser = df.r_2.e;
                                String fallbackType = mediaType + "; charset=utf-8";
                                mediaTypeParser.getClass();
                                Intrinsics.checkNotNullParameter(fallbackType, "$this$toMediaTypeOrNull");
                                mediaType = null;
                                try {
                                    mediaType = df.r_2.a_2.a(fallbackType);
                                } catch (IllegalArgumentException e) {
                                    // an invalid media type stays null
                                }
                            }
                            byte[] bytes = json.getBytes(charset);
                            Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
                            int length = bytes.length;
                            long arrayLength = bytes.length;
                            long offset = 0;
                            long byteCount = length;
                            byte[] emptyBytes = ef.c_2.a;
                            if ((offset | byteCount) < 0L || offset > arrayLength || arrayLength - offset < byteCount) {
                                throw new ArrayIndexOutOfBoundsException();
                            }
                            df.v_2 body = new df.v_2(bytes, mediaType, length, 0);
                            df.u_2.a_2 requestBuilder = new df.u_2.a_2();
                            String url = "https://api.company.example/wp-json/v1/reset-password";
                            if (we.l_2.e0("https://api.company.example/wp-json/v1/reset-password", "ws:", true)) {
                                url = "http:ps://api.company.example/wp-json/v1/reset-password";
                            } else if (we.l_2.e0("https://api.company.example/wp-json/v1/reset-password", "wss:", true)) {
                                url = "https:s://api.company.example/wp-json/v1/reset-password";
                            }
                            df.p_2.l.getClass();
                            df.p_2.a_2 urlBuilder = new df.p_2.a_2();
                            urlBuilder.c(null, url);
                            requestBuilder.a = urlBuilder.a();
                            requestBuilder.c("POST", body);
                            df.o_2.a_2 headers = requestBuilder.c;
                            headers.getClass();
                            df.o_2.x.getClass();
                            df.o_2.b_2.a("Content-Type");
                            df.o_2.b_2.b("application/json", "Content-Type");
                            headers.a("Content-Type", "application/json");
                            df.u_2 request = requestBuilder.a();
                            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                            hf.e_2 call = new hf.e_2(client, request, false);
                            ResetPasswordCallback callback = new ResetPasswordCallback(dialog);
                            if (!call.z.compareAndSet(false, true)) {
                                String alreadyExecuted = "Already Executed".toString();
                                throw new IllegalStateException(alreadyExecuted);
                            }
                            lf.h_2.c_4.getClass();
                            call.A = lf.h_2.a.g();
                            call.x.getClass();
                            df.k_2 dispatcher = call.L.q;
                            hf.e_2.a_2 asyncCall = call.new a_2(callback);
                            dispatcher.getClass();
                            synchronized (dispatcher) {
                                dispatcher.b.add(asyncCall);
                                if (!call.N) {
                                    // reuses the per-host counter of a call to the same host
                                    String host = call.M.b.e;
                                    Iterator<hf.e_2.a_2> iterator = dispatcher.c.iterator();
                                    while (true) {
                                        hf.e_2.a_2 existingCall;
                                        if (!iterator.hasNext()) {
                                            Iterator<hf.e_2.a_2> iterator2 = dispatcher.b.iterator();
                                            do {
                                                if (!iterator2.hasNext()) {
                                                    existingCall = null;
                                                    break;
                                                }
                                                existingCall = iterator2.next();
                                            } while (!Intrinsics.areEqual(existingCall.this$0.M.b.e, host));
                                        } else {
                                            existingCall = iterator.next();
                                            if (!Intrinsics.areEqual(existingCall.this$0.M.b.e, host)) {
                                                continue;
                                            }
                                        }
                                        if (existingCall != null) {
                                            asyncCall.q = existingCall.q;
                                        }
                                        break;
                                    }
                                }
                                Unit unit = Unit.INSTANCE;
                            }
                            dispatcher.b();
                        } else {
                            View view10 = dialog.dialogView;
                            if (view10 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                                throw null;
                            }
                            ((EditText) view10.findViewById(R.id.backdoorEditText)).getText().clear();
                            Context requireContext4 = dialog.requireContext();
                            String string3 = dialog.getString(R.string.toast_invalid_email);
                            Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.toast_invalid_email)");
                            Toast.makeText(requireContext4, string3, 0).show();
                        }
                    } else {
                        View view11 = dialog.dialogView;
                        if (view11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                            throw null;
                        }
                        Snackbar.make(view11, dialog.requireContext().getString(R.string.no_internet_connection_dialog_text), -1)
                                .k();
                    }
                }
                return;
            }
            case 2: {
                DiscardDialog dialog = (DiscardDialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                if (dialog.discardNote) {
                    PictureViewModel pictureVM = dialog.pictureVM;
                    if (pictureVM == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                        throw null;
                    }
                    Object d2 = pictureVM.addedPictures.getValue();
                    Intrinsics.checkNotNull(d2);
                    if (!((Collection) d2).isEmpty()) {
                        PictureViewModel pictureVM2 = dialog.pictureVM;
                        if (pictureVM2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                            throw null;
                        }
                        Object d3 = pictureVM2.addedPictures.getValue();
                        Intrinsics.checkNotNull(d3);
                        int size = ((List) d3).size();
                        int i2 = 0;
                        while (i2 < size) {
                            View view12 = dialog.dialogView;
                            if (view12 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                                throw null;
                            }
                            Context context = view12.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "dialogView.context");
                            PictureViewModel pictureVM3 = dialog.pictureVM;
                            if (pictureVM3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                                throw null;
                            }
                            Object d4 = pictureVM3.addedPictures.getValue();
                            Intrinsics.checkNotNull(d4);
                            Uri parse = Uri.parse((String) ((List) d4).get(i2));
                            Cursor query = context.getContentResolver().query(parse, null, null, null, null);
                            String path;
                            if (query == null) {
                                path = parse.getPath();
                            } else {
                                query.moveToFirst();
                                path = query.getString(query.getColumnIndex("_data"));
                                query.close();
                            }
                            Intrinsics.checkNotNull(path);
                            File file = new File(path);
                            if (file.exists()) {
                                file.delete();
                            }
                            i2++;
                        }
                    }
                    Context requireContext5 = dialog.requireContext();
                    PictureViewModel pictureVM4 = dialog.pictureVM;
                    if (pictureVM4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                        throw null;
                    }
                    Object d5 = pictureVM4.removedPictures.getValue();
                    Intrinsics.checkNotNull(d5);
                    List list = (List) d5;
                    if (list.size() > 0) {
                        int size2 = list.size();
                        for (; i < size2; i++) {
                            if (!list.isEmpty() && !we.p_2.f0((CharSequence) list.get(i), "initial_note")) {
                                String fileName = ((String) list.get(i))
                                        .substring(String.valueOf(list.get(i)).lastIndexOf("/") + 1);
                                Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String).substring(startIndex)");
                                PictureRepository repository = pictureVM4.repository;
                                repository.getClass();
                                // deletes the file only when no stored picture refers to it
                                if (((PictureDao) repository.dao).getPicturesByPath(fileName).isEmpty()) {
                                    Uri parse2 = Uri.parse((String) list.get(i));
                                    Cursor query2 = requireContext5.getContentResolver().query(parse2, null, null, null, null);
                                    String path2;
                                    if (query2 == null) {
                                        path2 = parse2.getPath();
                                    } else {
                                        query2.moveToFirst();
                                        path2 = query2.getString(query2.getColumnIndex("_data"));
                                        query2.close();
                                    }
                                    Intrinsics.checkNotNull(path2);
                                    File file2 = new File(path2);
                                    if (file2.exists()) {
                                        file2.delete();
                                    }
                                }
                            }
                        }
                    }
                    PictureViewModel pictureVM5 = dialog.pictureVM;
                    if (pictureVM5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                        throw null;
                    }
                    pictureVM5.clearPictures();
                    AudioViewModel audioVM = dialog.audioVM;
                    if (audioVM == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                        throw null;
                    }
                    Object d6 = audioVM.addedRecordings.getValue();
                    Intrinsics.checkNotNull(d6);
                    if (!((Collection) d6).isEmpty()) {
                        AudioViewModel audioVM2 = dialog.audioVM;
                        if (audioVM2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                            throw null;
                        }
                        Object d7 = audioVM2.addedRecordings.getValue();
                        Intrinsics.checkNotNull(d7);
                        int size3 = ((List) d7).size();
                        int i4 = 0;
                        while (i4 < size3) {
                            View view13 = dialog.dialogView;
                            if (view13 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                                throw null;
                            }
                            Context context2 = view13.getContext();
                            Intrinsics.checkNotNullExpressionValue(context2, "dialogView.context");
                            AudioViewModel audioVM3 = dialog.audioVM;
                            if (audioVM3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                                throw null;
                            }
                            Object d8 = audioVM3.addedRecordings.getValue();
                            Intrinsics.checkNotNull(d8);
                            Uri parse3 = Uri.parse((String) ((List) d8).get(i4));
                            Cursor query3 = context2.getContentResolver().query(parse3, null, null, null, null);
                            String path3;
                            if (query3 == null) {
                                path3 = parse3.getPath();
                            } else {
                                query3.moveToFirst();
                                path3 = query3.getString(query3.getColumnIndex("_data"));
                                query3.close();
                            }
                            Intrinsics.checkNotNull(path3);
                            File file3 = new File(path3);
                            if (file3.exists()) {
                                file3.delete();
                            }
                            i4++;
                        }
                    }
                    AudioViewModel audioVM4 = dialog.audioVM;
                    if (audioVM4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                        throw null;
                    }
                    audioVM4.clearRecordings();
                    StickerViewModel stickerVM = dialog.stickerVM;
                    if (stickerVM == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stickerVM");
                        throw null;
                    }
                    for (View stickerView : stickerVM.stickerViews) {
                        ((CoordinatorLayout) ((MainActivity) dialog.requireContext()).findCachedView(R.id.root_layout))
                                .removeView(stickerView);
                    }
                    NoteViewModel noteVM = dialog.noteVM;
                    if (noteVM == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    b6.c_2.h(noteVM.job);
                    NoteViewModel noteVM2 = dialog.noteVM;
                    if (noteVM2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    noteVM2.hasChanges = false;
                    noteVM2.refresh();
                    AdsViewModel adsVM = dialog.adsVM;
                    if (adsVM == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adsVM");
                        throw null;
                    }
                    adsVM.refresh();
                    dialog.dismissInternal(false, false);
                    FirebaseAnalytics.getInstance(dialog.requireContext()).a(null, "note_saving_discard_clicked");
                    Context requireContext6 = dialog.requireContext();
                    String string4 = dialog.getString(R.string.toast_note_not_created);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.toast_note_not_created)");
                    Toast.makeText(requireContext6, string4, 0).show();
                    PictureViewModel pictureVM6 = dialog.pictureVM;
                    if (pictureVM6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                        throw null;
                    }
                    pictureVM6.position = 0;
                    NoteViewModel noteVM3 = dialog.noteVM;
                    if (noteVM3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    noteVM3.clearNote();
                    NoteViewModel noteVM4 = dialog.noteVM;
                    if (noteVM4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    noteVM4.selection = "none";
                    noteVM4.text = new String();
                    StickerViewModel stickerVM2 = dialog.stickerVM;
                    if (stickerVM2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stickerVM");
                        throw null;
                    }
                    stickerVM2.clear();
                    InterstitialAdViewModel interstitialAdVM = dialog.interstitialAdVM;
                    if (interstitialAdVM == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("interstitialAdVM");
                        throw null;
                    }
                    if (interstitialAdVM.isReady()) {
                        InterstitialAdViewModel interstitialAdVM2 = dialog.interstitialAdVM;
                        if (interstitialAdVM2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("interstitialAdVM");
                            throw null;
                        }
                        interstitialAdVM2.showRequested.setValue(Boolean.TRUE);
                    } else {
                        androidx.lifecycle.s fragmentHelper = dialog.fragmentHelper;
                        if (fragmentHelper == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("fragmentHelper");
                            throw null;
                        }
                        fragmentHelper.f(HomeFragment.class, null);
                    }
                } else {
                    FirebaseAnalytics.getInstance(dialog.requireContext()).a(null, "discard_drawing_event");
                    DrawingViewModel drawingVM = dialog.drawingVM;
                    if (drawingVM == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("drawingVM");
                        throw null;
                    }
                    drawingVM.discardDrawing(dialog.requireContext());
                    dialog.dismissInternal(false, false);
                    Bundle bundle = new Bundle();
                    NoteViewModel noteVM = dialog.noteVM;
                    if (noteVM == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    bundle.putLong("noteId", noteVM.getNoteId());
                    androidx.lifecycle.s fragmentHelper2 = dialog.fragmentHelper;
                    if (fragmentHelper2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("fragmentHelper");
                        throw null;
                    }
                    fragmentHelper2.f(NoteFragment.class, bundle);
                }
                return;
            }
            case 3: {
                DrawingFragment fragment = (DrawingFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.selectPenType(PenType.PENCIL);
                DrawingViewModel drawingVM = fragment.drawingVM;
                if (drawingVM == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawingVM");
                    throw null;
                }
                drawingVM.penPopup.dismiss();
                BaseProActivity.launchProUpgrade((MainActivity) fragment.requireContext(), "drawing", 0);
                return;
            }
            default: {
                NotePopup popup = (NotePopup) this.target;
                Intrinsics.checkNotNullParameter(popup, "this$0");
                Object processing = popup.mediaViewModel.isProcessing.getValue();
                Intrinsics.checkNotNull(processing);
                if (!(Boolean) processing) {
                    popup.getBackgroundPopupWindow().dismiss();
                }
                return;
            }
        }
    }
}
