/*
 * Resolves the advertising id in three steps: first through the Play services AdvertisingIdClient,
 * then by binding the advertising id service and calling its binder by hand, and last from a value
 * cached in preferences. fetchAdId drives the chain. connect binds the service, waits on
 * AdIdServiceConnection for the binder, wraps it in AdIdServiceProxy for two raw transactions, and
 * unbinds before it returns an AdIdInfo. Waiting for the binder blocks, so the whole chain must
 * run off the main thread. A non-empty id obtained live is written back to the cache for later
 * fallbacks.
 */
package com.qk.ad.sdk.report;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.demo.ad.sdk.callback.AdIdCallback;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public class AdIdHelper {
        /**
         * Returns the id from the first live source that gives one; otherwise it returns whatever
         * the cache holds, which may be empty.
         */
        static String fetchAdId(Context context, AdIdCallback callback) {
                String adId = null;
                try {
                        // Looking the class up by name first makes a missing Play services library
                        // throw into the catch below, so the binder path still gets a try.
                        Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        if (adInfo != null) {
                                adId = adInfo.getId();
                                // An empty id from the client counts as no id and is retried
                                // through the binder.
                                if (adId == null || adId.length() == 0) {
                                        adId = connect(context).getAdId();
                                }
                        } else {
                                adId = connect(context).getAdId();
                        }
                } catch (Throwable t) {
                        // Any failure on the client path, including a missing class, falls back to
                        // the binder. If that also throws, the cached value is returned as is,
                        // skipping the checks below.
                        try {
                                adId = connect(context).getAdId();
                        } catch (Throwable t1) {
                                adId = (String)PrefsUtil.getPref(context, "qk_ad_sdk_adid", "advertiserId", "");
                                return adId;
                        }
                }
                // fall back to the cached id, and cache a freshly fetched one
                Boolean onlyGetFromCache = false;
                // Example: both live paths return "", so the cache is read, onlyGetFromCache
                // becomes true, the write below is skipped and the cached value is returned.
                if (adId == null || adId.length() == 0){
                        adId = (String)PrefsUtil.getPref(context, "qk_ad_sdk_adid", "advertiserId", "");
                        onlyGetFromCache = true;
                }
                // Only an id obtained live is cached, so a value that came from the cache is never
                // written back.
                if (!onlyGetFromCache && (adId != null && adId.length() != 0)) {
                        PrefsUtil.putPref(context, "qk_ad_sdk_adid", "advertiserId", adId);
                }
                return adId;
        }

        // Binds the Play services advertising id service directly and reads the id over its binder
        public static AdIdInfo connect(Context context)
                throws Exception
        {
                // Service connection callbacks arrive on the main thread, so blocking there in
                // takeBinder would wait forever; the call is refused instead.
                if (Looper.myLooper() == Looper.getMainLooper())
                        throw new IllegalStateException("Cannot be called from the main thread");
                PackageManager packageManager = context.getPackageManager();
                // Throws PackageManager.NameNotFoundException when the Play Store package is
                // absent, which ends the attempt before any bind.
                packageManager.getPackageInfo("com.android.vending", 0);
                AdIdServiceConnection connection = new AdIdServiceConnection();
                Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
                intent.setPackage("com.google.android.gms");
                // When bindService returns false the service could not be bound, and control falls
                // through to the IOException.
                if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                        try {
                                // takeBinder blocks until onServiceConnected delivers the binder.
                                AdIdServiceProxy adIdServiceProxy = new AdIdServiceProxy(connection.takeBinder());
                                return new AdIdInfo(adIdServiceProxy.getAdvertisingId(), adIdServiceProxy.isLimitTrackingEnabled(true));
                        } finally {
                                // Unbinding in finally releases the connection whether the
                                // transactions succeed or throw.
                                context.unbindService(connection);
                        }
                }
                throw new IOException("Google Play connection failed");
        }

        /**
         * Holds the id and the limit-tracking flag read over the binder; only the id has a getter.
         */
        public static final class AdIdInfo
        {
                private final String adId;
                private final boolean limitAdTracking;
                AdIdInfo(String advertisingId, boolean isLimitAdTrackingEnabled)
                {
                        adId = advertisingId;
                        limitAdTracking = isLimitAdTrackingEnabled;
                }

                public String getAdId() {
                        return adId;
                }
        }

        /**
         * Passes the binder from the main-thread callback to the thread waiting in connect,
         * through a queue that holds one item.
         */
        private static final class AdIdServiceConnection
                implements ServiceConnection
        {
                boolean bound = false;
                /**
                 * With capacity 1, put waits only if an earlier binder is still in the queue and
                 * has not been taken.
                 */
                private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);

                @Override
                public void onServiceConnected(ComponentName name, IBinder service)
                {
                        try
                        {
                                this.binderQueue.put(service);
                        }
                        catch (InterruptedException e)
                        {
                        }
                }

                @Override
                public void onServiceDisconnected(ComponentName name)
                {
                }

                public IBinder takeBinder()
                        throws InterruptedException
                {
                        // The bound flag lets each connection object be taken from once; a second
                        // call throws instead of waiting on an empty queue.
                        if (bound) {
                                throw new IllegalStateException();
                        }
                        bound = true;
                        return this.binderQueue.take();
                }
        }

        /**
         * Calls the service's binder protocol directly: each call writes the interface token,
         * transacts by code, and rethrows any remote exception before it reads the reply.
         */
        private static final class AdIdServiceProxy
                implements IInterface
        {
                private IBinder remote;

                public AdIdServiceProxy(IBinder remoteBinder)
                {
                        remote = remoteBinder;
                }

                @Override
                public IBinder asBinder()
                {
                        return remote;
                }

                public String getAdvertisingId()
                        throws RemoteException
                {
                        Parcel dataParcel = Parcel.obtain();
                        Parcel resultParcel = Parcel.obtain();
                        try
                        {
                                dataParcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                                // Flag 0 makes this a blocking two-way call, so the reply parcel
                                // is filled by the time transact returns.
                                remote.transact(1, dataParcel, resultParcel, 0);
                                // readException rethrows any exception the remote side wrote into
                                // the reply, before the string is read.
                                resultParcel.readException();
                                return resultParcel.readString();
                        }
                        finally
                        {
                                // Parcels come from a shared pool, so both are recycled whether
                                // the call succeeds or fails.
                                resultParcel.recycle();
                                dataParcel.recycle();
                        }
                }

                public boolean isLimitTrackingEnabled(boolean flag)
                        throws RemoteException
                {
                        Parcel data = Parcel.obtain();
                        Parcel resultParcel = Parcel.obtain();
                        try{
                                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                                // The boolean argument is sent as an int: 1 for true, 0 for false.
                                data.writeInt(flag ? 1 : 0);
                                remote.transact(2, data, resultParcel, 0);
                                resultParcel.readException();
                                // Any non-zero reply int means tracking is limited.
                                return resultParcel.readInt() != 0;
                        } finally {
                                resultParcel.recycle();
                                data.recycle();
                        }
                }
        }
}
