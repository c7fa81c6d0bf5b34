package cn.egame.terminal.paysdk;

/** Stand-in for the Egame pay SDK's exit listener. */
public interface EgameExitListener {
	void cancel();

	void exit();
}
