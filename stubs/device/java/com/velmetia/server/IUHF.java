// Stand-in for the handheld vendor's AIDL interface of the same name (its UHF reader service).
// Only for JVM runs; a device build is not made from stubs/.
package com.velmetia.server;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.velmetia.libuhf.bean.DynamicQParams;
import com.velmetia.libuhf.bean.FixedQParams;

/**
 * The UHF reader service as com.velmetia.lib.RFIDWithUHF calls it. Status returns are 0 for
 * success and negative for failure.
 */
public interface IUHF extends IInterface {

    int openDev() throws RemoteException;

    int setAntennaPower(int power) throws RemoteException;

    int getAntennaPower() throws RemoteException;

    int setQueryTagGroup(int selected, int session, int target) throws RemoteException;

    /** Returns the session set by setQueryTagGroup. */
    int getQueryTagGroup() throws RemoteException;

    void setCallBack(RFIDCallBack callBack) throws RemoteException;

    /** 1 barcode, 2 single UHF inventory, 3 continuous UHF inventory. */
    int getScanMode() throws RemoteException;

    void changeScanMode(int mode) throws RemoteException;

    /** Starts an inventory; tags come through RFIDCallBack.onInventoryData. */
    void inventoryStart() throws RemoteException;

    void inventoryStop() throws RemoteException;

    int setFreqRegion(int region) throws RemoteException;

    int getFreqRegion() throws RemoteException;

    int setPassword(int which, String curPass, String newPass) throws RemoteException;

    int setLock(int type, int area, String passwd) throws RemoteException;

    int mask(int area, int addr, int length, byte[] content) throws RemoteException;

    int cancelMask() throws RemoteException;

    int setQT(byte[] rpaswd, int cmdType, int memType, int persistType, int rangeType) throws RemoteException;

    int setMonzaQtTagMode(int memMap, int maskFlag, byte[] accessPassword) throws RemoteException;

    int readMonzaQtTag(int memMap, byte[] pwd, int bank, int address, int length) throws RemoteException;

    int writeMonzaQtTag(int memMap, byte[] pwd, int bank, int address, int length, byte[] writeData)
            throws RemoteException;

    int selectCard(int bank, byte[] epc, boolean mFlag) throws RemoteException;

    int readArea(int area, int addr, int count, String passwd) throws RemoteException;

    int writeArea(int area, int addr, int count, String passwd, byte[] content) throws RemoteException;

    byte[] read_area(int area, int addr, int count, String passwd) throws RemoteException;

    int setDynamicAlgorithm(int startQ, int minQ, int maxQ, int tryCount, int target, int threshold)
            throws RemoteException;

    int setFixedAlgorithm(int qValue, int tryCount, int target, int repeat) throws RemoteException;

    /** Fills param with the dynamic Q settings. */
    int getDynamicAlgorithm(DynamicQParams param) throws RemoteException;

    /** Fills param with the fixed Q settings. */
    int getFixedAlgorithm(FixedQParams param) throws RemoteException;

    int setGen2QValue(int qValue) throws RemoteException;

    int setGen2Target(int target) throws RemoteException;

    int[] getGen2AllValue() throws RemoteException;

    /** Base of a service implementation; in-process only, so there is no proxy. */
    abstract class Stub extends Binder implements IUHF {
        private static final String DESCRIPTOR = "com.velmetia.server.IUHF";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUHF asInterface(IBinder obj) {
            return obj == null ? null : (IUHF) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
