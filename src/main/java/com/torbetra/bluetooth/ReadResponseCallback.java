/*
 * Chains device reads so that each response asks for the next one: onMainframe sends readCaster,
 * onCaster sends readLoction, onLocation sends readStationNumber, and onStationNumber ends the
 * chain. Each handler first passes a message of the received values to L.i. onMainframe stops
 * early and reports true when isReadMainframe is set and a read listener exists. onStationNumber
 * either completes a pending set-station sequence or, on first use, requests GGA and GST and
 * notifies mGpsConnectedListener.
 */
package com.torbetra.bluetooth;

import com.torbetra.command.ReadCommandCallback;
import com.torbetra.util.L;

class ReadResponseCallback implements ReadCommandCallback {

    final GeneralBluetooth bluetooth;

    ReadResponseCallback(GeneralBluetooth bluetooth) {
        this.bluetooth = bluetooth;
    }

    @Override
    public void onCaster(String ip, int port, String user,
                         String pwd, String node, int serverType) {
        // The password is replaced by a fixed mask, so its value never appears in this message.
        L.i("GeneralBluetooth" + "====onCaster:" + "onCaster" + "==>"
                + "Hostname:" + ip + ";== Port:" + port + ";== Username:" + user
                + ";== Password:" + "***" + ";== Mountpoint:" + node
                + ";== ServerType:" + serverType);

        // With mCommand null, no further read is requested and the chain stops here.
        if (bluetooth.mCommand != null) {
            bluetooth.sendCommand(bluetooth.mCommand.readLoction());
        }
    }

    @Override
    public void onLocation(double baseB, double baseL, double baseH, double uhHeight, double antenna, int cutOff, int ggaHz) {
        L.i("GeneralBluetooth" + "====onLocation:" + "onLocation" + "==>>"
                + "B:" + baseB + "== L:" + baseL + "== H:" + baseH
                + "== UH:" + uhHeight + "== Antenna:" + antenna + "== Cutoff:"
                + cutOff + "== GGAHz:" + ggaHz);

        if (bluetooth.mCommand != null) {
            bluetooth.sendCommand(bluetooth.mCommand.readStationNumber());
        }
    }

    @Override
    public void onMainframe(int workMode, int dataLink) {
        L.i("GeneralBluetooth" + "====onMainframe:" + "onMainframe" + "==>>"
                + "WorkMode:" + workMode + "==DataLink:" + dataLink);

        if (bluetooth.mCommand != null) {
            // If isReadMainframe is true but no onReadMainframeListener is set, the chain
            // continues with readCaster as usual.
            if (bluetooth.isReadMainframe && bluetooth.onReadMainframeListener != null) {
                bluetooth.onReadMainframeListener.OnReadMainframe(true);
            } else {
                bluetooth.sendCommand(bluetooth.mCommand.readCaster());
            }
        }
    }

    @Override
    public void onStationNumber(String uhfBaseID) {
        L.i("GeneralBluetooth" + "====onUhfBaseId:" + "onVV" + "==>>"
                + "uhfBaseID:" + uhfBaseID);

        // cmdRespond is set true by the first-use block below, so this branch handles
        // station-number replies after that.
        if (bluetooth.cmdRespond) {
            // 如果不支持读取电台基站ID，读完基站编号后执行成功回调
            if (!bluetooth.getCommandStructure().isSupportReadRadioBaseId()) {
                bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
                bluetooth.getCommandStructure().setDataLinKMode(bluetooth.mDataLink);
                // Stores bluetooth.mBaseID, not the uhfBaseID just received.
                bluetooth.getCommandStructure().setUhfBaseID(bluetooth.mBaseID);
                bluetooth.isSuccess = true;
                if (bluetooth.mOnSetStationListener != null) {
                    bluetooth.mOnSetStationListener
                            .OnSetStation(bluetooth.isSuccess);
                }
            }
        }

        if (!bluetooth.isReadMainframe) {
            if (!bluetooth.cmdRespond) {
                // 只在初始化时请求GGA和GST
                if (bluetooth.mGpsConnectedListener != null) {
                    // Setting cmdRespond first makes this block run once. If mGpsConnectedListener
                    // is null, cmdRespond stays false and GGA and GST are not requested.
                    bluetooth.cmdRespond = true;

                    if (bluetooth.mCommand != null) {
                        byte[] dataSend = bluetooth.mCommand.requestGGA();
                        bluetooth.sendCommand(dataSend);
                        byte[] gstBytes = bluetooth.mCommand.requestGST();
                        bluetooth.sendCommand(gstBytes);
                    }
                    // The listener receives bluetooth.gpsConnected rather than a fixed true.
                    bluetooth.mGpsConnectedListener
                            .OnGpsConnected(bluetooth.gpsConnected);
                }
            }
        }
    }
}
