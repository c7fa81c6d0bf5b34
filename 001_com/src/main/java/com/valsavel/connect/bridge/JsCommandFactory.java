/*
 * Maps a module and command id pair from a JS call to a fresh command object, accepting only
 * module 103 and command ids 0 to 3; any other pair yields null.
 */
package com.valsavel.connect.bridge;

import com.valsavel.connect.bridge.command.AppInfoCommand;
import com.valsavel.connect.bridge.command.QueryCommand;
import com.valsavel.connect.bridge.command.SdkCallCommand;
import com.valsavel.connect.bridge.command.SendMessageCommand;
import com.valsavel.connect.libs.adsbase.js.base.factory.BaseCommandFactory;
import com.valsavel.connect.libs.adsbase.js.base.result.JsAction;

/**
 * JS调用Native接口时的命令生成工厂
 * 
 */
public class JsCommandFactory extends BaseCommandFactory {

    @Override
    public JsAction createCommand(int moduleId, int commandId) {
        if (!isSupported(moduleId)) {
            return null;
        }

        // Each call builds a new instance, so commands share no state between requests; for
        // example module 103 with command 2 gives a SendMessageCommand, and module 103 with
        // command 7 gives null.
        switch (commandId) {
            case 0:
                return new AppInfoCommand();

            case 1:
                return new SdkCallCommand();

            case 2:
                return new SendMessageCommand();

            case 3:
                return new QueryCommand();

            default:
                return null;
        }
    }


    @Override
    public boolean isSupported(int moduleId) {
        return 103 == moduleId;
    }
}
