package de.valvonor.adapt.application.helper;

import de.valvonor.adapt.entities.Sequence;

import java.util.ArrayList;

/**
 * Warteschlange der an den Server zu sendenden Sequenzen. Synchronisiert, da
 * ServerRequester.abbrechen clear() aus einem anderen Thread aufruft.
 */
public class ServerRequestList {

	private ArrayList<Sequence> list;

	public ServerRequestList(ArrayList<Sequence> seqList) {
		list = new ArrayList<Sequence>(seqList);
	}

	public synchronized int size() {
		return list.size();
	}

	public synchronized boolean isEmpty() {
		return list.isEmpty();
	}

	/**
	 * Nimmt die naechste Sequenz aus der Liste.
	 */
	public synchronized Sequence getNextSequence() {
		return list.remove(0);
	}

	public synchronized void clear() {
		list.clear();
	}
}
