package camera

import com.pelbevo.jtapp.activity.MainActivity
import com.vivo.push.ups.CodeResult
import com.vivo.push.ups.UPSTurnCallback

// Stateless callback object whose behaviour is selected by [kind].
class SwitchDispatcher(val kind: Int) : UPSTurnCallback {
    /**
     * The result code is ignored. Only MainActivity.initState is read.
     */
    override fun onResult(codeResult: CodeResult) {
        MainActivity.initState
    }
}
