/*
 * Wraps the system ConnectivityManager so screens can follow the default network without
 * registering callbacks themselves. Adding the first listener registers the single shared
 * networkCallback, and removing the last one unregisters it. The callback maps each capabilities
 * change or network loss to a NetworkState and posts it to the main-thread handler. The handler
 * then tells every listener held at that moment. Instances come only from createProvider, which
 * looks up the system service.
 */
package com.zalvivio.core.utils.connectivity.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper

/**
 * Tells its listeners, on the main thread, the state of the default network: the current state
 * when a listener is added, then every change.
 */
class ConnectivityProvider private constructor(private val connectivityManager: ConnectivityManager) {

    interface ConnectivityStateListener {
        fun onStateChange(state: NetworkState)
    }

    sealed class NetworkState {
        object NotConnectedState : NetworkState()
        /**
         * hasInternet is false when a network is up but its capabilities lack
         * NET_CAPABILITY_INTERNET.
         */
        data class ConnectedState(val hasInternet: Boolean) : NetworkState()
    }

    private val handler = Handler(Looper.getMainLooper())
    private val listeners = mutableSetOf<ConnectivityStateListener>()

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            dispatchChange(stateOf(capabilities))
        }

        override fun onLost(network: Network) {
            dispatchChange(NetworkState.NotConnectedState)
        }
    }

    fun addListener(listener: ConnectivityStateListener) {
        listeners.add(listener)
        if (listeners.size == 1) connectivityManager.registerDefaultNetworkCallback(networkCallback)
        listener.onStateChange(currentState())
    }

    fun removeListener(listener: ConnectivityStateListener) {
        // Unregisters only when this call really removed a listener and left the set empty, so
        // removing an unknown listener changes nothing.
        if (listeners.remove(listener) && listeners.isEmpty())
            connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    /**
     * When there is no active network, the capabilities lookup yields null and stateOf turns that
     * into NotConnectedState.
     */
    private fun currentState(): NetworkState =
        stateOf(connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork))

    private fun stateOf(capabilities: NetworkCapabilities?): NetworkState =
        if (capabilities == null) NetworkState.NotConnectedState
        else NetworkState.ConnectedState(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))

    // The callback runs on a system thread; listeners are told on the main thread.
    private fun dispatchChange(state: NetworkState) {
        // Iterates over a copy, so a listener may remove itself or others while being told.
        handler.post { listeners.toList().forEach { it.onStateChange(state) } }
    }

    companion object {
        fun createProvider(context: Context): ConnectivityProvider =
            ConnectivityProvider(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
    }
}
