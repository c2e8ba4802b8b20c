// Library code moved out of src/main/java/app/listeners/ActionClickListener4.java (case 1,
// BackdoorDialog reset-password request): R8 had inlined OkHttp's OkHttpClient.Builder copy,
// MediaType/RequestBody.create, Request.Builder, HttpUrl parsing and RealCall.enqueue with the
// Dispatcher's per-host bookkeeping (df.*, hf.*, lf.*, ef.*). The app now calls OkHttp's public API
// (OkHttpClient.newCall(request).enqueue(callback)). Kept here as it was; not compiled.
package app.listeners;

final class ActionClickListener4 {
    /**
     * Builds a JSON POST request from email and uniqueId, queues it without waiting for the
     * response, and passes the response to a ResetPasswordCallback that holds dialog. The steps
     * depend on each other in order: the client, then the body, then the request, then the
     * enqueue.
     */
    void resetPasswordRequest() {
                            // copies the default client's settings into a new builder
                            df.s defaultClient = new df.s();
                            df.s.a_2 clientBuilder = new df.s.a_2();
                            // Each builder field a to C takes the matching default field q to Y,
                            // in that order. If two assignments are swapped, the new client gets
                            // the wrong value for both settings.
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
                            // The client is built only after every field has been copied, so it
                            // starts from the default settings with nothing else changed.
                            df.s client = new df.s(clientBuilder);
                            df.r_2.e.getClass();
                            df.r_2 mediaType = df.r_2.a_2.a("application/json; charset=utf-8");
                            df.w_2.a_2 bodyFactory = df.w_2.a;
                            // The JSON text is made by joining five pieces, with email and
                            // uniqueId placed between fixed fragments. The line breaks inside it
                            // are CRLF.
                            String json = ab.b_2.e(UQRm.uamNvEsYzqUyi, email, "\",\r\n    \"unique_id\": \"", uniqueId,
                                    "\"\r\n}");
                            bodyFactory.getClass();
                            Intrinsics.checkNotNullParameter(json, zWurNwHkLWlAA.NMIXR);
                            Charset defaultCharset = we.a_2.a;
                            String[] parameters = mediaType.b;
                            Intrinsics.checkNotNullParameter(parameters, "<this>");
                            // The search below reads a matching entry as a name and the entry
                            // after it as its value. For example, with parameters ["charset",
                            // "utf-8"], index 0 matches, index moves to 1, and charsetName becomes
                            // "utf-8".
                            te.a_2 progression = s8.o3_2.i(new te.c_2(0, parameters.length - 1), 2);
                            int index = progression.q;
                            int last = progression.x;
                            int step = progression.y;
                            // looks up the value of the media type's "charset" parameter
                            String charsetName;
                            search: {
                                // This guard covers both directions of the progression. With a
                                // positive step, the loop runs only if index <= last. An empty
                                // parameter array gives last = -1, so the search is skipped and
                                // charsetName is set to null below.
                                if (step >= 0 ? index <= last : index >= last) {
                                    while (true) {
                                        // The ignore-case flag is false, so the name match is
                                        // case-sensitive and "Charset" would not match.
                                        if (kotlin.text.StringsKt.equals(mediaType.b[index], "charset", false)) {
                                            String[] values = mediaType.b;
                                            index++;
                                            charsetName = values[index];
                                            break search;
                                        }
                                        // The end test runs before stepping, so the entry at last
                                        // is compared once. The loop then exits, and the code
                                        // after it sets charsetName to null.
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
                                // Charset.forName throws IllegalArgumentException, or one of its
                                // subclasses, for a malformed or unsupported name. Such a name
                                // therefore gives a null charset, the same as a missing one.
                                try {
                                    charset = Charset.forName(charsetName);
                                } catch (IllegalArgumentException e) {
                                    charset = null;
                                }
                            } else {
                                charset = null;
                            }
                            // With no usable charset, the text is encoded with the value already
                            // held in defaultCharset. The media type is then rebuilt from its own
                            // text with "; charset=utf-8" added.
                            if (charset == null) {
                                charset = we.a_2.a;
                                df.r_2.a_2 mediaTypeParser = df.r_2.e;
                                String fallbackType = mediaType + "; charset=utf-8";
                                mediaTypeParser.getClass();
                                Intrinsics.checkNotNullParameter(fallbackType, "$this$toMediaTypeOrNull");
                                // mediaType is cleared before the parse, so a failed parse leaves
                                // the body with no type instead of the old one.
                                mediaType = null;
                                try {
                                    mediaType = df.r_2.a_2.a(fallbackType);
                                } catch (IllegalArgumentException e) {
                                    // an invalid media type stays null
                                }
                            }
                            // charset is never null at this point, because every branch above
                            // either sets it or replaces a null with the fallback.
                            byte[] bytes = json.getBytes(charset);
                            Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
                            int length = bytes.length;
                            long arrayLength = bytes.length;
                            long offset = 0;
                            long byteCount = length;
                            byte[] emptyBytes = ef.c_2.a;
                            // (offset | byteCount) < 0 is true when either value is negative. Here
                            // offset is 0 and byteCount equals the array length, so none of the
                            // three tests can be true and the throw is never reached.
                            if ((offset | byteCount) < 0L || offset > arrayLength || arrayLength - offset < byteCount) {
                                throw new ArrayIndexOutOfBoundsException();
                            }
                            // The body holds the encoded bytes, the media type (which may be
                            // null), the byte count, and a start offset of 0.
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
                            // The POST method is set together with the body, after the parsed url
                            // has been stored in the builder.
                            requestBuilder.c("POST", body);
                            df.o_2.a_2 headers = requestBuilder.c;
                            headers.getClass();
                            df.o_2.x.getClass();
                            df.o_2.b_2.a("Content-Type");
                            df.o_2.b_2.b("application/json", "Content-Type");
                            headers.a("Content-Type", "application/json");
                            df.u_2 request = requestBuilder.a();
                            // This replaces the current thread's StrictMode policy with one that
                            // permits every operation. The policy stays in effect on this thread
                            // after the method returns.
                            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                            hf.e_2 call = new hf.e_2(client, request, false);
                            ResetPasswordCallback callback = new ResetPasswordCallback(dialog);
                            // compareAndSet changes the flag from false to true only once, so the
                            // call can be enqueued a single time. A second enqueue on the same
                            // call throws IllegalStateException with "Already Executed". The call
                            // here is new, so the check passes.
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
                            // All the list work below runs under the dispatcher's monitor, so
                            // adding asyncCall and matching it against other calls happen as one
                            // step.
                            synchronized (dispatcher) {
                                dispatcher.b.add(asyncCall);
                                // When call.N is true, the host search is skipped and q keeps its
                                // current value.
                                if (!call.N) {
                                    // reuses the per-host counter of a call to the same host
                                    String host = call.M.b.e;
                                    // The lists are searched in order: c first, then b. The first
                                    // call in c with the same host wins, and b is scanned only if
                                    // c has no match.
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
                                                // asyncCall is already in b. If no earlier entry in
                                                // b has the same host, this scan reaches asyncCall
                                                // itself, and q is then set to its own value.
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
                            // This runs after the monitor is released, once asyncCall is already
                            // in b.
                            dispatcher.b();
    }
}
