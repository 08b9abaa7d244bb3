# Plain stand-in for the ad and billing service's server: answers the transfer manager's GET
# requests on localhost. BankCheckReceipt always answers unpaid; other actions echo their params.
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qsl, urlsplit


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        params = dict(parse_qsl(urlsplit(self.path).query))
        action = params.get("action")
        if action == "BankCheckReceipt":
            answer = {"action": action, "errorText": "unpaid"}
            if "sq" in params:
                answer["sq"] = params["sq"]
        else:
            answer = {"action": action, "response": params}
        body = json.dumps(answer).encode()
        self.send_response(200)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


HTTPServer(("localhost", int(sys.argv[1])), Handler).serve_forever()
