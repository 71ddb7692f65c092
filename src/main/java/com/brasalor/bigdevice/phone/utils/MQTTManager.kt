/*
 * Keeps one current Paho async client, reused while the broker and client id stay the same, and
 * disposed when either changes. Listeners are meant to be set before connect, since events that
 * come before then go nowhere. connect runs in the background: success shows up through
 * connectComplete, failure through the connection listener. Received messages and this client's
 * completed publishes reach their listeners as topic and raw bytes.
 */
package com.brasalor.bigdevice.phone.utils

import android.content.Context
import com.brasalor.common.utils.LogUtil
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * One MQTT client (Paho) to the broker: connection events, received messages, and this client's
 * own publishes once the broker has taken them. Listeners run on Paho's threads. The client
 * reconnects by itself after a lost connection; subscriptions are made again by the caller on
 * each Connected.
 */
class MQTTManager private constructor(
    private val context: Context,
    private val brokerUrl: String,
    private val clientId: String
) {

    /**
     * Connected comes both for the first connect and for each automatic reconnect. Disconnected
     * comes only for a lost connection, and Error only for a failed connect call.
     */
    sealed class ConnectionEvent {
        object Connected : ConnectionEvent()
        object Disconnected : ConnectionEvent()
        class Error(val throwable: Throwable) : ConnectionEvent()
    }

    companion object {
        private const val TAG = "MQTTManager"

        private var instance: MQTTManager? = null

        /**
         * The client for this broker and id; a new one when either differs from the last (which is
         * then disposed).
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, brokerUrl: String, clientId: String): MQTTManager {
            instance?.let {
                // Same broker and id: the existing client and its listeners are kept.
                if (it.brokerUrl == brokerUrl && it.clientId == clientId) return it
                it.dispose()
            }
            // The application context is held when there is one.
            return MQTTManager(context.applicationContext ?: context, brokerUrl, clientId).also {
                instance = it
            }
        }
    }

    private val client = MqttAsyncClient(brokerUrl, clientId, MemoryPersistence())
    private var connectionListener: ((ConnectionEvent) -> Unit)? = null
    private var publishListener: ((String, ByteArray) -> Unit)? = null
    private var messageListener: ((String, ByteArray) -> Unit)? = null

    init {
        client.setCallback(object : MqttCallbackExtended {
            // reconnect is not looked at, so callers see the same Connected either way.
            override fun connectComplete(reconnect: Boolean, serverURI: String?) {
                connectionListener?.invoke(ConnectionEvent.Connected)
            }

            override fun connectionLost(cause: Throwable?) {
                connectionListener?.invoke(ConnectionEvent.Disconnected)
            }

            override fun messageArrived(topic: String, message: MqttMessage) {
                messageListener?.invoke(topic, message.payload)
            }

            // Publish success is reported through the action listener in publish instead.
            override fun deliveryComplete(token: IMqttDeliveryToken?) {
            }
        })
    }

    fun setConnectionListener(listener: (ConnectionEvent) -> Unit) {
        connectionListener = listener
    }

    fun setPublishListener(listener: (String, ByteArray) -> Unit) {
        publishListener = listener
    }

    fun setMessageListener(listener: (String, ByteArray) -> Unit) {
        messageListener = listener
    }

    fun connect() {
        if (client.isConnected) return
        val options = MqttConnectOptions()
        // With a clean session the broker drops this client's subscriptions on every connect.
        options.isCleanSession = true
        options.isAutomaticReconnect = true
        try {
            client.connect(options, null, object : IMqttActionListener {
                // Left empty: Connected arrives through connectComplete.
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    connectionListener?.invoke(ConnectionEvent.Error(exception ?: Exception("connect failed")))
                }
            })
        } catch (e: Exception) {
            // A connect call that throws at once is reported the same way as one that fails later.
            connectionListener?.invoke(ConnectionEvent.Error(e))
        }
    }

    fun publish(topic: String, message: String, qos: Int, retain: Boolean) {
        // Kotlin encodes the text as UTF-8, and publishListener receives these same bytes.
        val payload = message.toByteArray()
        try {
            client.publish(topic, payload, qos, retain, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    publishListener?.invoke(topic, payload)
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    LogUtil.e(TAG, "publish $topic failed: ${exception?.message}")
                }
            })
        } catch (e: Exception) {
            LogUtil.e(TAG, "publish $topic failed: ${e.message}")
        }
    }

    fun subscribe(topic: String, qos: Int) {
        try {
            // No action listener is given, so only a call that throws is logged; a later refusal
            // by the broker is not reported.
            client.subscribe(topic, qos)
        } catch (e: Exception) {
            LogUtil.e(TAG, "subscribe $topic failed: ${e.message}")
        }
    }

    /**
     * Disconnects and closes the client; getInstance then makes a new one.
     */
    fun dispose() {
        // Listeners are cleared first, so none of them is called while the client closes or
        // afterwards.
        connectionListener = null
        publishListener = null
        messageListener = null
        try {
            if (client.isConnected) {
                // Waits at most one second for the disconnect before closing.
                client.disconnect().waitForCompletion(1000)
            }
            client.close()
        } catch (e: Exception) {
            LogUtil.e(TAG, "dispose: ${e.message}")
        }
        // Uses the same lock as getInstance, which runs on the companion. The instance is cleared
        // only if it is still this client, so a second dispose leaves a newer client alone.
        synchronized(Companion) {
            if (instance === this) instance = null
        }
    }
}
